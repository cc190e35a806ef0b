/*
 * Debounced click handler that LiveWallpaperSettingsBinding attaches to the tv_enable view. Each
 * accepted click calls onEnableButtonClick on the live wallpaper settings activity.
 */
package dorvidor.app.pureweather.ui;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class LiveWallpaperEnableButtonClickListener extends DebouncingOnClickListener {

    final LiveWallpaperSettingsBinding owner;

    final LiveWallpaperSettingsActivity activity;

    LiveWallpaperEnableButtonClickListener(LiveWallpaperSettingsBinding owner, LiveWallpaperSettingsActivity activity) {
        this.owner = owner;
        this.activity = activity;
    }

    @Override
    public void doClick(View view) {
        activity.onEnableButtonClick();
    }
}
