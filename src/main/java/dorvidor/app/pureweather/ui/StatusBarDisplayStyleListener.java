/*
 * Saves the chosen status bar display style index under "status_bar_display" and applies it at
 * once through StatusBarUtils.updateStatusBar. It then shows the matching statusBarDisplayStyles
 * label on the settings item.
 */
package dorvidor.app.pureweather.ui;

import dorvidor.app.pureweather.util.StatusBarUtils;
import dorvidor.app.pureweather.widget.IntSelectionListener;

class StatusBarDisplayStyleListener implements IntSelectionListener {

    final SettingsActivity activity;

    StatusBarDisplayStyleListener(SettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSelected(int position) {
        activity.settingsStore.put("status_bar_display", position);
        StatusBarUtils.updateStatusBar(activity);
        activity.mStatusBarDisplayStyleItem.setDesc(activity.statusBarDisplayStyles[position]);
    }
}
