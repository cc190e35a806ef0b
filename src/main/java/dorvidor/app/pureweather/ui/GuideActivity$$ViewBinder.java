/*
 * Binds a GuideActivity by returning a new GuideActivityUnbinder made from the target, finder and
 * source.
 */
package dorvidor.app.pureweather.ui;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public class GuideActivity$$ViewBinder implements ViewBinder<GuideActivity> {
    @Override
    public Unbinder bind(Finder finder, GuideActivity target, Object source) {
        return new GuideActivityUnbinder(target, finder, source);
    }
}
