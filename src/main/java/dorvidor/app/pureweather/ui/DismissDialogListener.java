/*
 * Dialog button handler that only closes the dialog it was pressed in; the button index is
 * ignored.
 */
package dorvidor.app.pureweather.ui;

import android.content.DialogInterface;

class DismissDialogListener implements DialogInterface.OnClickListener {

    final SettingsActivity activity;

    DismissDialogListener(SettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int position) {
        dialog.dismiss();
    }
}
