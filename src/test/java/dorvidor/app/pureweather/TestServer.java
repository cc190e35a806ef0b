package dorvidor.app.pureweather;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.util.function.BooleanSupplier;

import org.robolectric.RuntimeEnvironment;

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
        HttpServer server = WeatherStub.start(0);
        PreferenceUtils.putString(RuntimeEnvironment.getApplication(), "weather_server",
                "http://127.0.0.1:" + server.getAddress().getPort() + "/");
        return server;
    }

    public static void stop() {
        WeatherStub.stop();
    }

    /**
     * Idles the main looper until the condition holds: fetches run on their own thread and post
     * their results to the main looper. Fails after 10 s.
     */
    public static void idleUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("condition not met within 10 s");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
