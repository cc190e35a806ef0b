/*
 * Saves the chosen widget clock font style index under "widget_clock_font_style" and shows its
 * clockFontStyles label on the settings item. It then refreshes only the clock widgets through
 * AppRefresher.
 */
package dorvidor.app.pureweather.ui;

import dorvidor.app.pureweather.util.AppRefresher;
import dorvidor.app.pureweather.widget.IntSelectionListener;

class WidgetClockFontListener implements IntSelectionListener {

    final SettingsActivity activity;

    WidgetClockFontListener(SettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSelected(int position) {
        activity.settingsStore.put("widget_clock_font_style", position);
        activity.widgetClockFontStyleItem.setDesc(activity.clockFontStyles[position]);
        AppRefresher.updateClockWidgets(activity);
    }
}
