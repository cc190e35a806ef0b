package dorvidor.app.pureweather.util;

import android.content.Context;

/**
 * Records what the user does. No analytics service is bundled, so events go to the log.
 */
public class AnalyticsUtils {

    public static void logEvent(Context context, String event) {
        Logs.show("event: " + event);
    }
}
