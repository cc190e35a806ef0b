/*
 * Debounced click handler that LiveWallpaperSettingsBinding attaches to the follow current weather
 * type item. Each accepted click calls onFollowCurrentWeatherTypeItemClick on the live wallpaper
 * settings activity.
 */
package dorvidor.app.pureweather.ui;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class LiveWallpaperFollowWeatherTypeClickListener extends DebouncingOnClickListener {

    final LiveWallpaperSettingsBinding owner;

    final LiveWallpaperSettingsActivity activity;

    LiveWallpaperFollowWeatherTypeClickListener(LiveWallpaperSettingsBinding owner, LiveWallpaperSettingsActivity activity) {
        this.owner = owner;
        this.activity = activity;
    }

    @Override
    public void doClick(View view) {
        activity.onFollowCurrentWeatherTypeItemClick();
    }
}
