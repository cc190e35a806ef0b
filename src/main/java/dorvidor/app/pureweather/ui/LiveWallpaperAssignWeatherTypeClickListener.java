/*
 * Debounced click handler that LiveWallpaperSettingsBinding attaches to the assign weather type
 * item. Each accepted click calls onAssignWeatherTypeItemClick on the live wallpaper settings
 * activity.
 */
package dorvidor.app.pureweather.ui;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class LiveWallpaperAssignWeatherTypeClickListener extends DebouncingOnClickListener {

    final LiveWallpaperSettingsBinding owner;

    final LiveWallpaperSettingsActivity activity;

    LiveWallpaperAssignWeatherTypeClickListener(LiveWallpaperSettingsBinding owner, LiveWallpaperSettingsActivity activity) {
        this.owner = owner;
        this.activity = activity;
    }

    @Override
    public void doClick(View view) {
        activity.onAssignWeatherTypeItemClick();
    }
}
