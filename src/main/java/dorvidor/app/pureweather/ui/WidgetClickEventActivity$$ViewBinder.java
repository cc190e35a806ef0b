package dorvidor.app.pureweather.ui;

import butterknife.Unbinder;
import butterknife.a.c;
import butterknife.a.g;

/**
 * Binding is handed off entirely to a new WidgetClickEventActivityUnbinder on each call.
 */
public class WidgetClickEventActivity$$ViewBinder implements g<WidgetClickEventActivity> {
  @Override
  public Unbinder a(final c finder, final WidgetClickEventActivity target, Object source) {
    return new WidgetClickEventActivityUnbinder(target, finder, source);
  }
}
