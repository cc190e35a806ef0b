/*
 * Forwards taps on the rate item to the about screen's onRateItemClick. The debouncing base class
 * drops clicks that arrive in quick succession.
 */
package dorvidor.app.pureweather.ui;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class RateClickListener extends DebouncingOnClickListener {
  final AboutInfoActivityUnbinder binding;
  final AboutInfoActivity activity;

  RateClickListener(AboutInfoActivityUnbinder binding, AboutInfoActivity activity) {
    this.binding = binding;
    this.activity = activity;
  }

  @Override
  public void doClick(View view) {
    activity.onRateItemClick();
  }
}
