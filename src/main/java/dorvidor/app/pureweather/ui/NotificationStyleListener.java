/*
 * Saves the chosen notification style index under "notification_style" and rebuilds the
 * notification through AppRefresher. It then shows the matching notificationStyles label on the
 * settings item.
 */
package dorvidor.app.pureweather.ui;

import dorvidor.app.pureweather.util.AppRefresher;
import dorvidor.app.pureweather.widget.IntSelectionListener;

class NotificationStyleListener implements IntSelectionListener {

    final SettingsActivity activity;

    NotificationStyleListener(SettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSelected(int position) {
        activity.settingsStore.put("notification_style", position);
        AppRefresher.updateNotification(activity);
        activity.mNotificationStyleItem.setDesc(activity.notificationStyles[position]);
    }
}
