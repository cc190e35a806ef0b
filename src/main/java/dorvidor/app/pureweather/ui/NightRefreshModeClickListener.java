/*
 * Debounced click handler that SettingsBinding attaches to the night refresh mode item. Each
 * accepted click calls SettingsActivity.onNightRefreshModeItemClick.
 */
package dorvidor.app.pureweather.ui;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class NightRefreshModeClickListener extends DebouncingOnClickListener {

    final SettingsBinding owner;

    final SettingsActivity activity;

    NightRefreshModeClickListener(SettingsBinding owner, SettingsActivity activity) {
        this.owner = owner;
        this.activity = activity;
    }

    @Override
    public void doClick(View view) {
        activity.onNightRefreshModeItemClick();
    }
}
