/*
 * Writes each event name to the app log through Logs.show, prefixed with "event: ", and keeps no
 * state.
 */
package dorvidor.app.pureweather.util;

import android.content.Context;

/**
 * Stand-in for an analytics service, which is not bundled: the events the user causes go to the log.
 */
public class AnalyticsUtils {

    public static void logEvent(Context context, String event) {
        Logs.show("event: " + event);
    }
}
