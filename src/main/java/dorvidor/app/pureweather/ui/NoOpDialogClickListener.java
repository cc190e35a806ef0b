/*
 * Dialog button handler with an empty body, for buttons that need no action beyond the dialog's
 * own handling.
 */
package dorvidor.app.pureweather.ui;

import android.content.DialogInterface;

class NoOpDialogClickListener implements DialogInterface.OnClickListener {
  final AboutInfoActivity activity;

  NoOpDialogClickListener(AboutInfoActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
  }
}
