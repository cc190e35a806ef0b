/*
 * Forwards taps on the time spot item to the activity's onTimeSpotItemClick. The butterknife
 * debouncing base class drops clicks that arrive in quick succession.
 */
package dorvidor.app.pureweather.ui;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class TimeSpotClickListener extends DebouncingOnClickListener {
  final WidgetClickEventActivityBinding binding;

  final WidgetClickEventActivity activity;

  TimeSpotClickListener(WidgetClickEventActivityBinding binding, WidgetClickEventActivity activity) {
    this.binding = binding;
    this.activity = activity;
  }

  @Override
  public void doClick(View view) {
    activity.onTimeSpotItemClick();
  }
}
