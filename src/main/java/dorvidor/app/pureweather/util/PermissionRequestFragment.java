/*
 * Headless fragment that RuntimePermissions adds, requests permissions through and hands a
 * callback to. Its result method checks every grant, removes the fragment, then either toasts a
 * refusal or runs the callback.
 */
package dorvidor.app.pureweather.util;

import android.content.pm.PackageManager;
import android.support.v4.app.Fragment;
import android.widget.Toast;

import dorvidor.app.pureweather.R;

/**
 * View-less fragment that receives the answer to one permission request, so the activity need
 * not forward onRequestPermissionsResult. It removes itself once the answer is in.
 */
public class PermissionRequestFragment extends Fragment {

    /**
     * Must match the code RuntimePermissions passes to requestPermissions, or the answer is
     * ignored.
     */
    static final int REQUEST_CODE = 42;

    PermissionCallback callback;

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode != REQUEST_CODE) {
            return;
        }
        // An empty result array, which a cancelled request gives, counts as refused.
        boolean granted = grantResults.length > 0;
        for (int result : grantResults) {
            granted &= result == PackageManager.PERMISSION_GRANTED;
        }
        // commitAllowingStateLoss because the answer may arrive after the activity has saved its
        // state.
        getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
        if (!granted) {
            Toast.makeText(getActivity(), R.string.tip_permission_denied, Toast.LENGTH_SHORT).show();
        } else if (callback != null) {
            // null only when the activity was recreated while the request was open
            callback.onPermissionsGranted();
        }
    }
}
