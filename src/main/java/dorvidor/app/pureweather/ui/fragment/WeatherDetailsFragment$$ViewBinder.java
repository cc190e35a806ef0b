/*
 * Creates one WeatherDetailsFragmentBinder per bind call for the given fragment, finder and
 * source, and returns it as that binding's Unbinder.
 */
package dorvidor.app.pureweather.ui.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

/**
 * Creates the binder that binds WeatherDetailsFragment's views from source.
 */
public class WeatherDetailsFragment$$ViewBinder implements ViewBinder<WeatherDetailsFragment> {
    @Override
    public Unbinder bind(Finder finder, WeatherDetailsFragment target, Object source) {
        return new WeatherDetailsFragmentBinder(target, finder, source);
    }
}
