/*
 * Sends app messages to logcat under the single tag pureweather: log at debug level and show at
 * info level, so the two can be filtered apart.
 */
package dorvidor.app.pureweather.util;

import android.util.Log;

/**
 * Debug output of the app under one tag.
 */
public class Logs {

    private static final String TAG = "pureweather";

    /** Detail worth keeping only while debugging. */
    public static void log(String message) {
        Log.d(TAG, message);
    }

    /** A step of the app's work. */
    public static void show(String message) {
        Log.i(TAG, message);
    }
}
