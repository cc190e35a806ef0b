/*
 * Applies a picked notification background color. It stores the color as an int under
 * "notification_background_color", rebuilds the notification, shows the color as hex text on the
 * settings item and toasts success.
 */
package dorvidor.app.pureweather.ui;

import dorvidor.app.pureweather.R;
import dorvidor.app.pureweather.util.AppRefresher;
import dorvidor.app.pureweather.widget.ColorSelectionListener;

class NotificationBackgroundColorListener implements ColorSelectionListener {

    final SettingsActivity activity;

    NotificationBackgroundColorListener(SettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onColorSelected(Integer color) {
        // The color is unboxed here, so a null color throws before anything is saved or refreshed.
        activity.settingsStore.put("notification_background_color", color.intValue());
        AppRefresher.updateNotification(activity);
        activity.notificationBackgroundColorItem.setDesc(SettingsActivity.toHexColorString(color));
        activity.showToast(activity.getString(R.string.activity_settings_tip_set_success));
    }
}
