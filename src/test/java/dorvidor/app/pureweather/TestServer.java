/*
 * Helpers shared by the Robolectric suites: they run the stub weather server and aim the app at
 * it, preset first-run preferences and re-enable butterknife clicks. They also wait on work that
 * finishes on another thread. idleUntil is how tests wait for fetches sent to the stub.
 */
package dorvidor.app.pureweather;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

import org.robolectric.RuntimeEnvironment;

import butterknife.internal.DebouncingOnClickListener;

import dorvidor.app.pureweather.util.LocationDbUtils;
import dorvidor.app.pureweather.util.PreferenceUtils;
import stubs.WeatherStub;

/**
 * Starts stubs/WeatherStub on a free loopback port and points the app's "weather_server" setting
 * at it. Use start() in @Before, stop() in @After; WeatherStub.failIds.add(id) makes one id fail.
 */
public final class TestServer {

    private TestServer() {
    }

    public static HttpServer start() throws IOException {
        // Port 0 lets the system pick a free port, which is read back to build the base URL.
        HttpServer server = WeatherStub.start(0);
        // Stored in the weather_server preference, so every fetch made after start goes to the
        // stub.
        PreferenceUtils.putString(RuntimeEnvironment.getApplication(), "weather_server",
                "http://127.0.0.1:" + server.getAddress().getPort() + "/");
        return server;
    }

    public static void stop() {
        WeatherStub.stop();
    }

    /** The location db in place and the guide, version tips and update check done: home opens at once. */
    public static void skipFirstRun(Context context) {
        LocationDbUtils.updateDatabase(context);
        PreferenceUtils.putInt(context, "current_location_db_version", 2);
        PreferenceUtils.putBoolean(context, "guide_shown", true);
        PreferenceUtils.putString(context, "version_tips", "1");
        PreferenceUtils.putBoolean(context, "auto_check_update", false);
    }

    /** butterknife's static debounce flag stays off if a test ended before its re-enable post ran. */
    public static void enableClicks() throws Exception {
        // The flag is private and static, so it is reached by reflection and set with a null
        // target.
        Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.setBoolean(null, true);
    }

    /**
     * Idles the main looper until the condition holds: fetches run on their own thread and post
     * their results to the main looper. Fails after 10 s.
     */
    public static void idleUntil(BooleanSupplier condition) {
        // The deadline is 10,000 ms from the first call.
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            // Runs whatever the background thread has posted so far before each check.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            // The deadline is checked after the condition, so a condition met on the last pass
            // still passes.
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("condition not met within 10 s");
            }
            try {
                // A short pause lets the fetch thread make progress between polls instead of
                // spinning.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // An interrupt ends the wait as a test failure.
                throw new AssertionError(e);
            }
        }
    }
}
