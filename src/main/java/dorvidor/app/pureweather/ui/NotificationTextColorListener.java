/*
 * Applies a picked notification text color. It stores the color as an int under
 * "notification_text_color", rebuilds the notification, shows the color as hex text on the
 * settings item and toasts success.
 */
package dorvidor.app.pureweather.ui;

import dorvidor.app.pureweather.R;
import dorvidor.app.pureweather.util.AppRefresher;
import dorvidor.app.pureweather.widget.ColorSelectionListener;

class NotificationTextColorListener implements ColorSelectionListener {

    final SettingsActivity activity;

    NotificationTextColorListener(SettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onColorSelected(Integer color) {
        // The color is unboxed here, so a null color throws before anything is saved.
        activity.settingsStore.put("notification_text_color", color.intValue());
        AppRefresher.updateNotification(activity);
        activity.notificationTextColorItem.setDesc(SettingsActivity.toHexColorString(color));
        activity.showToast(activity.getString(R.string.activity_settings_tip_set_success));
    }
}
