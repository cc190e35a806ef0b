/*
 * Saves the chosen forecast chart line type index through PreferenceUtils under "line_type", not
 * through the settings store the other listeners use. It then shows the matching
 * forecastChartTypes label.
 */
package dorvidor.app.pureweather.ui;

import dorvidor.app.pureweather.util.PreferenceUtils;
import dorvidor.app.pureweather.widget.IntSelectionListener;

class LineTypeListener implements IntSelectionListener {

    final SettingsActivity activity;

    LineTypeListener(SettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSelected(int position) {
        PreferenceUtils.putInt(activity, "line_type", position);
        activity.lineTypeItem.setDesc(activity.forecastChartTypes[position]);
    }
}
