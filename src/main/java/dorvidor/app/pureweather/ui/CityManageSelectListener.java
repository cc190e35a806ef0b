/*
 * Handles a pick from the city management list by making that position the current area in
 * AreaSelector and then closing the activity.
 */
package dorvidor.app.pureweather.ui;

import dorvidor.app.pureweather.listener.CitySelectListener;
import dorvidor.app.pureweather.data.local.AreaSelector;

class CityManageSelectListener implements CitySelectListener {

    final CityManageActivity activity;

    CityManageSelectListener(CityManageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCitySelected(int position) {
        AreaSelector.getInstance(activity).setCurrentIndex(position);
        activity.finish();
    }

}
