/*
 * Each bind call returns a fresh LiveWallpaperSettingsBinding for the given activity, finder and
 * source, and the caller keeps that object as the binding's Unbinder.
 */
package dorvidor.app.pureweather.ui;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

/**
 * Creates the binding of LiveWallpaperSettingsActivity's three items.
 */
public class LiveWallpaperSettingsActivity$$ViewBinder implements ViewBinder<LiveWallpaperSettingsActivity> {
    @Override
    public Unbinder bind(Finder finder, LiveWallpaperSettingsActivity target, Object source) {
        return new LiveWallpaperSettingsBinding(target, finder, source);
    }
}
