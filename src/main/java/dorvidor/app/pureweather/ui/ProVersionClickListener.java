/*
 * Forwards taps on the pro version item to the about screen's onProVersionItemClick. Butterknife's
 * debouncing base class drops repeat clicks that arrive in quick succession.
 */
package dorvidor.app.pureweather.ui;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class ProVersionClickListener extends DebouncingOnClickListener {
  final AboutInfoActivityUnbinder binding;
  final AboutInfoActivity activity;

  ProVersionClickListener(AboutInfoActivityUnbinder binding, AboutInfoActivity activity) {
    this.binding = binding;
    this.activity = activity;
  }

  @Override
  public void doClick(View view) {
    activity.onProVersionItemClick();
  }
}
