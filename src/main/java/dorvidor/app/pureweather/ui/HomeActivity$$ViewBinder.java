package dorvidor.app.pureweather.ui;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

/**
 * Creates the unbinder that binds HomeActivity's views from source.
 */
public class HomeActivity$$ViewBinder implements ViewBinder<HomeActivity> {
    @Override
    public Unbinder bind(Finder finder, HomeActivity target, Object source) {
        return new HomeActivityUnbinder(target, finder, source);
    }
}
