/*
 * Saves the chosen auto-update interval as its option index and shows the matching label from
 * autoRefreshIntervalOptions. It then broadcasts the background-update action with an extra that
 * flags the interval as changed.
 */
package dorvidor.app.pureweather.ui;

import android.content.Intent;

import dorvidor.app.pureweather.widget.IntSelectionListener;

class AutoUpdateIntervalListener implements IntSelectionListener {

    final SettingsActivity activity;

    AutoUpdateIntervalListener(SettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSelected(int position) {
        // The index is stored, not the label; a position outside autoRefreshIntervalOptions throws
        // on the next line.
        activity.settingsStore.put("auto_update_weather_interval", position);
        activity.autoUpdateIntervalItem.setDesc(activity.autoRefreshIntervalOptions[position]);
        Intent intent = new Intent("dorvidor.app.pureweather.action_background_update");
        intent.putExtra("dorvidor.app.pureweather.extra_interval_changed", true);
        activity.sendBroadcast(intent);
    }
}
