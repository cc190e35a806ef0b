/*
 * Single-method callback that RuntimePermissions runs once the storage permission is held.
 */
package dorvidor.app.pureweather.util;

/**
 * Told when the permissions that RuntimePermissions asked for are granted. A refusal is not
 * reported.
 */
public interface PermissionCallback {

    void onPermissionsGranted();
}
