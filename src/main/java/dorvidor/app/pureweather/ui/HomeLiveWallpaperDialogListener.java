/*
 * Handles the live wallpaper dialog's button. It opens the live wallpaper settings screen, stores
 * the current version code under version_tips (the same write HomeVersionTipListener makes), and
 * dismisses the dialog.
 */
package dorvidor.app.pureweather.ui;

import android.content.DialogInterface;

import dorvidor.app.pureweather.util.ColorUtils;
import dorvidor.app.pureweather.util.PreferenceUtils;

class HomeLiveWallpaperDialogListener implements DialogInterface.OnClickListener {

    final HomeActivity activity;

    HomeLiveWallpaperDialogListener(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        LiveWallpaperSettingsActivity.start(activity);
        PreferenceUtils.putString(activity, "version_tips", String.valueOf(ColorUtils.getVersionCode(activity)));
        dialog.dismiss();
    }

}
