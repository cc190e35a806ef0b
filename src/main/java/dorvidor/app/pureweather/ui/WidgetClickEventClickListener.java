/*
 * Debounced click handler that SettingsBinding attaches to the widget click event item. Each
 * accepted click calls SettingsActivity.onWidgetClickEventItemClick.
 */
package dorvidor.app.pureweather.ui;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class WidgetClickEventClickListener extends DebouncingOnClickListener {

    final SettingsBinding owner;

    final SettingsActivity activity;

    WidgetClickEventClickListener(SettingsBinding owner, SettingsActivity activity) {
        this.owner = owner;
        this.activity = activity;
    }

    @Override
    public void doClick(View view) {
        activity.onWidgetClickEventItemClick();
    }
}
