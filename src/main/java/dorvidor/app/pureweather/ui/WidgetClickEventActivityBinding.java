/*
 * Butterknife-style binding for the widget click settings screen. The constructor looks up the
 * three spot items, stores them in the activity's fields and attaches debounced click listeners.
 * unbind reverses all of that, and can run only once.
 */
package dorvidor.app.pureweather.ui;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import dorvidor.app.pureweather.R;

public class WidgetClickEventActivityBinding implements Unbinder {
  protected WidgetClickEventActivity target;

  private View timeSpotView;

  private View dateSpotView;

  private View otherSpotView;

  protected WidgetClickEventActivityBinding(final WidgetClickEventActivity target, Finder source, Object context) {
    this.target = target;

    View view;
    // findRequiredView fails when the id is missing from the layout; the description string names
    // the field and method for that error.
    view = source.findRequiredView(context, R.id.item_time_spot, "field 'mTimeSpotItem' and method 'onTimeSpotItemClick'");
    target.mTimeSpotItem = source.castView(view, R.id.item_time_spot, "field 'mTimeSpotItem'");
    // Each view is kept so that unbind can detach its listener later.
    timeSpotView = view;
    view.setOnClickListener(new TimeSpotClickListener(this, target));
    view = source.findRequiredView(context, R.id.item_date_spot, "field 'mDateSpotItem' and method 'onDateSpotItemClick'");
    target.mDateSpotItem = source.castView(view, R.id.item_date_spot, "field 'mDateSpotItem'");
    dateSpotView = view;
    view.setOnClickListener(new DateSpotClickListener(this, target));
    view = source.findRequiredView(context, R.id.item_other_spot, "field 'mOtherSpotItem' and method 'onOtherSpotItemClick'");
    target.mOtherSpotItem = source.castView(view, R.id.item_other_spot, "field 'mOtherSpotItem'");
    otherSpotView = view;
    view.setOnClickListener(new OtherSpotClickListener(this, target));
  }

  @Override
  public void unbind() {
    WidgetClickEventActivity target = this.target;
    // A second unbind call throws, because the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTimeSpotItem = null;
    target.mDateSpotItem = null;
    target.mOtherSpotItem = null;

    // Listeners are cleared before the references are dropped, so the views no longer call into
    // the activity.
    timeSpotView.setOnClickListener(null);
    timeSpotView = null;
    dateSpotView.setOnClickListener(null);
    dateSpotView = null;
    otherSpotView.setOnClickListener(null);
    otherSpotView = null;

    this.target = null;
  }
}
