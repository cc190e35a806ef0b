package dorvidor.app.pureweather.ui;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

/**
 * Creates the unbinder that binds AboutInfoActivity's views and rows from source.
 */
public class AboutInfoActivity$$ViewBinder implements ViewBinder<AboutInfoActivity> {
    @Override
    public Unbinder bind(Finder finder, AboutInfoActivity target, Object source) {
        return new AboutInfoActivityUnbinder(target, finder, source);
    }
}
