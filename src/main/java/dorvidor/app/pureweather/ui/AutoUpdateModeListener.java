/*
 * Stores the chosen auto-update mode as its list index under "auto_update_weather_mode" and shows
 * the matching label from autoRefreshModeOptions on the settings item.
 */
package dorvidor.app.pureweather.ui;

import dorvidor.app.pureweather.widget.IntSelectionListener;

class AutoUpdateModeListener implements IntSelectionListener {

    final SettingsActivity activity;

    AutoUpdateModeListener(SettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSelected(int position) {
        activity.settingsStore.put("auto_update_weather_mode", position);
        activity.autoUpdateModeItem.setDesc(activity.autoRefreshModeOptions[position]);
    }
}
