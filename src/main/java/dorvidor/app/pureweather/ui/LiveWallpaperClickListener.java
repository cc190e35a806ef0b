/*
 * Debounced click handler that SettingsBinding attaches to the live wallpaper item. Each accepted
 * click calls SettingsActivity.onLiveWallpaperItemClick.
 */
package dorvidor.app.pureweather.ui;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class LiveWallpaperClickListener extends DebouncingOnClickListener {

    final SettingsBinding owner;

    final SettingsActivity activity;

    LiveWallpaperClickListener(SettingsBinding owner, SettingsActivity activity) {
        this.owner = owner;
        this.activity = activity;
    }

    @Override
    public void doClick(View view) {
        activity.onLiveWallpaperItemClick();
    }
}
