/*
 * Saves the chosen real-time weather source index under "REAL_TIME_WEATHER_SOURCE" and shows its
 * label from realTimeWeatherSources. It then toasts that the change takes effect at the next
 * refresh; no refresh is started here.
 */
package dorvidor.app.pureweather.ui;

import dorvidor.app.pureweather.R;
import dorvidor.app.pureweather.widget.IntSelectionListener;

class RealTimeWeatherSourceListener implements IntSelectionListener {

    final SettingsActivity activity;

    RealTimeWeatherSourceListener(SettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSelected(int position) {
        activity.settingsStore.put("REAL_TIME_WEATHER_SOURCE", position);
        activity.realTimeWeatherSourceItem.setDesc(activity.realTimeWeatherSources[position]);
        activity.showToast(activity.getString(R.string.activity_settings_tip_set_success_and_work_at_next_refresh));
    }
}
