package dorvidor.app.pureweather.ui;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public class SettingsActivity$$ViewBinder implements ViewBinder {
    public Unbinder bind(Finder finder, SettingsActivity target, Object source) {
        return new SettingsBinding(target, finder, source);
    }

    /**
     * The cast means any target other than a SettingsActivity throws ClassCastException.
     */
    @Override
    public Unbinder bind(Finder finder, Object target, Object source) {
        return this.bind(finder, ((SettingsActivity) target), source);
    }
}
