package dorvidor.app.pureweather.ui;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

/**
 * Binding is handed off entirely to a new WidgetClickEventActivityBinding on each call.
 */
public class WidgetClickEventActivity$$ViewBinder implements ViewBinder<WidgetClickEventActivity> {
  @Override
  public Unbinder bind(final Finder finder, final WidgetClickEventActivity target, Object source) {
    return new WidgetClickEventActivityBinding(target, finder, source);
  }
}
