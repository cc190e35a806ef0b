/*
 * Confirms the version tip dialog by storing the installed version code, as a string, under
 * version_tips and then dismissing the dialog.
 */
package dorvidor.app.pureweather.ui;

import android.content.DialogInterface;

import dorvidor.app.pureweather.util.ColorUtils;
import dorvidor.app.pureweather.util.PreferenceUtils;

class HomeVersionTipListener implements DialogInterface.OnClickListener {

    final HomeActivity activity;

    HomeVersionTipListener(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        PreferenceUtils.putString(activity, "version_tips",
                String.valueOf(ColorUtils.getVersionCode(activity)));
        dialog.dismiss();
    }

}
