/*
 * Forwards taps on the date spot item to the activity's onDateSpotItemClick. The butterknife
 * debouncing base class drops clicks that arrive in quick succession.
 */
package dorvidor.app.pureweather.ui;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class DateSpotClickListener extends DebouncingOnClickListener {
  final WidgetClickEventActivityBinding binding;

  final WidgetClickEventActivity activity;

  DateSpotClickListener(WidgetClickEventActivityBinding binding, WidgetClickEventActivity activity) {
    this.binding = binding;
    this.activity = activity;
  }

  @Override
  public void doClick(View view) {
    activity.onDateSpotItemClick();
  }
}
