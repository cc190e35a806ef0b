/*
 * Download button of the update dialog: it opens the update's download URL from the home activity
 * with an ACTION_VIEW intent, leaving the system to choose the app that handles that URL.
 */
package dorvidor.app.pureweather.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import dorvidor.app.pureweather.entity.AppVersionInfo;

class HomeUpdateDownloadListener implements DialogInterface.OnClickListener {

    final HomeUpdateCheckCallback parent;
    final AppVersionInfo updateInfo;

    HomeUpdateDownloadListener(HomeUpdateCheckCallback parent, AppVersionInfo updateInfo) {
        this.parent = parent;
        this.updateInfo = updateInfo;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Intent i = new Intent();
        i.setAction(Intent.ACTION_VIEW);
        i.setData(Uri.parse(updateInfo.getDownloadUrl()));
        parent.activity.startActivity(i);
    }

}
