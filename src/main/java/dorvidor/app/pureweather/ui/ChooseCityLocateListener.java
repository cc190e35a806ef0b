package dorvidor.app.pureweather.ui;

import android.view.View;

/**
 * The chooser's locate row: adds the city the device is in.
 */
class ChooseCityLocateListener implements View.OnClickListener {
    final ChooseCityActivity activity;

    ChooseCityLocateListener(ChooseCityActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.locate();
    }
}
