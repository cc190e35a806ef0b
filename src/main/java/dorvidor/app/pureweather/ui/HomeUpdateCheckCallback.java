/*
 * Turns an update check result into UI on HomeActivity. A remote version code strictly above the
 * installed one shows an update dialog whose buttons are HomeUpdateDownloadListener and
 * HomeUpdateCancelListener; otherwise a toast appears only when showNoUpdateTip is set. Results
 * that arrive while the activity is finishing are ignored.
 */
package dorvidor.app.pureweather.ui;

import android.support.v7.app.AlertDialog;
import android.widget.Toast;

import dorvidor.app.pureweather.R;
import dorvidor.app.pureweather.callback.UpdateCheckCallback;
import dorvidor.app.pureweather.entity.AppVersionInfo;
import dorvidor.app.pureweather.util.ColorUtils;
import dorvidor.app.pureweather.widget.PermissionDialog;

/**
 * 更新检查回调
 */
class HomeUpdateCheckCallback implements UpdateCheckCallback {

    final HomeActivity activity;
    /**
     * When false, an up-to-date result shows nothing. For example, remote 12 and installed 12
     * gives no dialog, and a toast appears only if this is true.
     */
    final boolean showNoUpdateTip;

    HomeUpdateCheckCallback(HomeActivity activity, boolean showNoUpdateTip) {
        this.activity = activity;
        this.showNoUpdateTip = showNoUpdateTip;
    }

    @Override
    public void onUpdateChecked(AppVersionInfo updateInfo) {
        if (!activity.isFinishing()) {
            int currentVersionCode = ColorUtils.getVersionCode(activity);
            if (updateInfo.getVersionCode() > currentVersionCode) {
                PermissionDialog updateDialog = new PermissionDialog(activity,
                        "New: " + updateInfo.getVersionName(), updateInfo.getDescription());
                AlertDialog.Builder updateDialogBuilder = updateDialog.getBuilder();
                updateDialogBuilder.setPositiveButton(R.string.dialog_positive_btn_text_update_app,
                        new HomeUpdateDownloadListener(this, updateInfo));
                updateDialogBuilder.setNegativeButton(R.string.dialog_negative_btn_text_update_app,
                        new HomeUpdateCancelListener(this));
                // Not cancelable, so back or an outside tap cannot close the dialog; one of the
                // two buttons must be used.
                updateDialogBuilder.setCancelable(false);
                updateDialog.show();
            } else {
                if (showNoUpdateTip) {
                    Toast.makeText(activity, R.string.activity_home_tip_no_update, Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    @Override
    public void onUpdateError(String errorMessage) {
        if (!activity.isFinishing()) {
            activity.showTip(errorMessage);
        }
    }

}
