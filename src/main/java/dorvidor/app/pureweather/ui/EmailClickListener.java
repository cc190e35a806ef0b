/*
 * Forwards taps on the email item to the about screen's onEmailItemClick. The debouncing base
 * class drops clicks that arrive in quick succession.
 */
package dorvidor.app.pureweather.ui;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class EmailClickListener extends DebouncingOnClickListener {
  final AboutInfoActivityUnbinder binding;
  final AboutInfoActivity activity;

  EmailClickListener(AboutInfoActivityUnbinder binding, AboutInfoActivity activity) {
    this.binding = binding;
    this.activity = activity;
  }

  @Override
  public void doClick(View view) {
    activity.onEmailItemClick();
  }
}
