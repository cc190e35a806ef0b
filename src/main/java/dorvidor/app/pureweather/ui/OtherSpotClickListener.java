/*
 * Forwards taps on the other spot item to the activity's onOtherSpotItemClick. The butterknife
 * debouncing base class drops clicks that arrive in quick succession.
 */
package dorvidor.app.pureweather.ui;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class OtherSpotClickListener extends DebouncingOnClickListener {
  final WidgetClickEventActivityBinding binding;

  final WidgetClickEventActivity activity;

  OtherSpotClickListener(WidgetClickEventActivityBinding binding, WidgetClickEventActivity activity) {
    this.binding = binding;
    this.activity = activity;
  }

  @Override
  public void doClick(View view) {
    activity.onOtherSpotItemClick();
  }
}
