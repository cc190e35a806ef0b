/*
 * Debounced click handler that SettingsBinding attaches to the notification style item. Each
 * accepted click calls SettingsActivity.onNotificationStyleItemClick.
 */
package dorvidor.app.pureweather.ui;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class NotificationStyleClickListener extends DebouncingOnClickListener {

    final SettingsBinding owner;

    final SettingsActivity activity;

    NotificationStyleClickListener(SettingsBinding owner, SettingsActivity activity) {
        this.owner = owner;
        this.activity = activity;
    }

    @Override
    public void doClick(View view) {
        activity.onNotificationStyleItemClick();
    }
}
