/*
 * Debounced click handler that SettingsBinding attaches to the status bar display item. Each
 * accepted click calls SettingsActivity.onStatusBarDisplayStyleItemClick.
 */
package dorvidor.app.pureweather.ui;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class StatusBarDisplayClickListener extends DebouncingOnClickListener {

    final SettingsBinding owner;

    final SettingsActivity activity;

    StatusBarDisplayClickListener(SettingsBinding owner, SettingsActivity activity) {
        this.owner = owner;
        this.activity = activity;
    }

    @Override
    public void doClick(View view) {
        activity.onStatusBarDisplayStyleItemClick();
    }
}
