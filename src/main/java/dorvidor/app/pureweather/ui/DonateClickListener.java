/*
 * Forwards taps on the donate item to the about screen's onDonateItemClick. Butterknife's
 * debouncing base class drops repeat clicks that arrive in quick succession.
 */
package dorvidor.app.pureweather.ui;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class DonateClickListener extends DebouncingOnClickListener {
  final AboutInfoActivityUnbinder binding;
  final AboutInfoActivity activity;

  DonateClickListener(AboutInfoActivityUnbinder binding, AboutInfoActivity activity) {
    this.binding = binding;
    this.activity = activity;
  }

  @Override
  public void doClick(View view) {
    activity.onDonateItemClick();
  }
}
