/*
 * Permission callback that opens the activity's custom background dialog once permissions are
 * granted.
 */
package dorvidor.app.pureweather.ui;

import dorvidor.app.pureweather.util.PermissionCallback;

class PermissionDeniedListener implements PermissionCallback {

    final SettingsActivity activity;

    PermissionDeniedListener(SettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPermissionsGranted() {
        activity.showCustomBackgroundDialog();
    }

}
