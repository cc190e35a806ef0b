/*
 * Consumes Enter key presses from the search field and lets every other editor action through.
 */
package dorvidor.app.pureweather.ui;

import android.view.KeyEvent;
import android.widget.TextView;

class SearchEditorActionListener implements TextView.OnEditorActionListener {
  final ChooseCityActivity activity;

  SearchEditorActionListener(ChooseCityActivity activity) {
    this.activity = activity;
  }

  @Override
  public boolean onEditorAction(TextView view,
                                int actionId, KeyEvent event) {
    // A null event, as sent for soft-keyboard action buttons, returns false, so that action is not
    // consumed.
    return event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER;
  }
}
