package dorvidor.app.pureweather.ui;

import dorvidor.app.pureweather.listener.CitySelectListener;
import dorvidor.app.pureweather.util.CityManager;

class CityManageSelectListener implements CitySelectListener {

    final CityManageActivity activity;

    CityManageSelectListener(CityManageActivity activity) {
        this.activity = activity;
    }

    /**
     * Stores the chosen position as the current city, then closes the manager screen.
     */
    @Override
    public void onCitySelected(int position) {
        CityManager.getInstance(activity).setCurrentPosition(position);
        activity.finish();
    }

}
