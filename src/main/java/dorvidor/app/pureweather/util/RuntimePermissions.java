/*
 * Checks and requests the write-storage permission, using PermissionRequestFragment to receive the
 * answer. request either calls back at once or adds that fragment, gives it the callback and asks
 * through it; the fragment later removes itself and calls back only on a full grant.
 */
package dorvidor.app.pureweather.util;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;

/**
 * Runtime permission requests (Android 6.0 and later) for the storage the app writes its
 * pictures to.
 */
public class RuntimePermissions {

    static final String[] PERMISSIONS = {Manifest.permission.WRITE_EXTERNAL_STORAGE};

    private static final String TAG = "runtime_permissions";

    /**
     * Calls back at once when the permissions are already held (always below Android 6.0);
     * otherwise asks the user, and the callback runs only if the user grants them.
     */
    public static void request(FragmentActivity activity, PermissionCallback callback) {
        // Below Android 6.0 permissions are granted at install, so no check is made.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M || isGranted(activity)) {
            callback.onPermissionsGranted();
            return;
        }
        PermissionRequestFragment fragment = new PermissionRequestFragment();
        fragment.callback = callback;
        // commitNow attaches the fragment synchronously; requestPermissions on a fragment not yet
        // attached throws IllegalStateException.
        activity.getSupportFragmentManager().beginTransaction().add(fragment, TAG).commitNow();
        fragment.requestPermissions(PERMISSIONS, PermissionRequestFragment.REQUEST_CODE);
    }

    private static boolean isGranted(FragmentActivity activity) {
        for (String permission : PERMISSIONS) {
            // One missing permission is enough to request the whole array.
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }
}
