/*
 * Permission callback that only shows a toast confirming that the permissions were granted.
 */
package dorvidor.app.pureweather.ui;

import dorvidor.app.pureweather.R;
import dorvidor.app.pureweather.util.PermissionCallback;

class PermissionsGrantedListener implements PermissionCallback {

    final SettingsActivity activity;

    PermissionsGrantedListener(SettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPermissionsGranted() {
        activity.showToast(activity.getString(R.string.activity_settings_tip_permissions_granted));
    }
}
