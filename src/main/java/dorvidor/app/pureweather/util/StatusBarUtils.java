/*
 * Single entry point for applying a status bar style: it asks AppRefresher to rebuild the
 * notification.
 */
package dorvidor.app.pureweather.util;

import android.content.Context;

/**
 * The status bar shows the weather through the notification, so a new display style is applied by
 * redrawing it.
 */
public class StatusBarUtils {

    public static void updateStatusBar(Context context) {
        AppRefresher.updateNotification(context);
    }
}
