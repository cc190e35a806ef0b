/*
 * Continues a share once RuntimePermissions reports the permissions granted, calling performShare
 * on the activity reached through the click listener.
 */
package dorvidor.app.pureweather.ui;

import dorvidor.app.pureweather.util.PermissionCallback;

class HomeShareCallback implements PermissionCallback {

    final HomeShareClickListener parent;

    HomeShareCallback(HomeShareClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void onPermissionsGranted() {
        parent.activity.performShare();
    }

}
