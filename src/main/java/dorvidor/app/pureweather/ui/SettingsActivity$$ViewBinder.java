/*
 * Butter Knife binder for SettingsActivity that delegates binding to a new SettingsBinding, which
 * it returns as the Unbinder.
 */
package dorvidor.app.pureweather.ui;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public class SettingsActivity$$ViewBinder implements ViewBinder<SettingsActivity> {
    @Override
    public Unbinder bind(Finder finder, SettingsActivity target, Object source) {
        return new SettingsBinding(target, finder, source);
    }
}
