/*
 * Receiver the wallpaper engine registers for its update action; every broadcast it receives calls
 * refreshRenderer(true) on the service, whatever the action.
 */
package dorvidor.app.pureweather.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class LiveWallpaperUpdateReceiver extends BroadcastReceiver {

    final LiveWallpaperService service;

    LiveWallpaperUpdateReceiver(LiveWallpaperService service) {
        this.service = service;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        this.service.refreshRenderer(true);
    }
}
