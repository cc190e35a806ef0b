/*
 * Negative button of the update dialog; it only dismisses the dialog and changes nothing else.
 */
package dorvidor.app.pureweather.ui;

import android.content.DialogInterface;

class HomeUpdateCancelListener implements DialogInterface.OnClickListener {

    final HomeUpdateCheckCallback parent;

    HomeUpdateCancelListener(HomeUpdateCheckCallback parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

}
