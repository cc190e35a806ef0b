/*
 * Forwards taps on the feedback item to the about screen's onFeedbackItemClick. Butterknife's
 * debouncing base class drops repeat clicks that arrive in quick succession.
 */
package dorvidor.app.pureweather.ui;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class FeedbackClickListener extends DebouncingOnClickListener {
  final AboutInfoActivityUnbinder binding;
  final AboutInfoActivity activity;

  FeedbackClickListener(AboutInfoActivityUnbinder binding, AboutInfoActivity activity) {
    this.binding = binding;
    this.activity = activity;
  }

  @Override
  public void doClick(View view) {
    activity.onFeedbackItemClick();
  }
}
