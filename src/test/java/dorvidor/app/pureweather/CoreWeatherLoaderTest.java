/*
 * Drives WeatherLoader against the local weather stub started by TestServer. The loader's
 * callbacks land in a Result, and the test idles until one arrives. Each test starts the stub and
 * saves 朝阳 first; stored weather is then read back through AreaSelector. Further tests cover stub
 * failures, unknown or empty ids, an unreachable server, and the version check.
 */
package dorvidor.app.pureweather;

import static org.junit.Assert.*;

import android.app.Application;

import java.util.ArrayList;
import java.util.Calendar;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import dorvidor.app.pureweather.callback.UpdateCheckCallback;
import dorvidor.app.pureweather.data.local.AppSettings;
import dorvidor.app.pureweather.data.local.AreaSelector;
import dorvidor.app.pureweather.entity.AppVersionInfo;
import dorvidor.app.pureweather.entity.Area;
import dorvidor.app.pureweather.entity.DailyForecast;
import dorvidor.app.pureweather.loader.WeatherCallback;
import dorvidor.app.pureweather.loader.WeatherLoader;
import dorvidor.app.pureweather.util.PreferenceUtils;
import stubs.WeatherStub;

@RunWith(RobolectricTestRunner.class)
public class CoreWeatherLoaderTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private final AreaSelector selector = AreaSelector.getInstance(app);

    /** Records what the loader called back with: "ok" or the error message. */
    static class Result implements WeatherCallback, UpdateCheckCallback {
        /**
         * Stays null until a callback fires, which is what load and the update test wait for.
         */
        String outcome;
        AppVersionInfo version;

        public void onSuccess() {
            outcome = "ok";
        }

        public void onFailure(String errorMessage) {
            outcome = errorMessage;
        }

        public void onUpdateChecked(AppVersionInfo info) {
            outcome = "ok";
            version = info;
        }

        public void onUpdateError(String errorMessage) {
            outcome = errorMessage;
        }
    }

    /**
     * Returns "ok" or the error text, idling TestServer until one of the callbacks has run.
     */
    private String load(String id) {
        Result result = new Result();
        WeatherLoader.load(app, id, result);
        TestServer.idleUntil(() -> result.outcome != null);
        return result.outcome;
    }

    @Before
    public void setUp() throws Exception {
        TestServer.start();
        AreaSelector.addArea(app, new Area("101010300", "朝阳", "北京", "北京"));
    }

    @After
    public void tearDown() {
        TestServer.stop();
    }

    @Test
    public void fetchedWeatherIsStoredWithTodayCountedFromTheRequest() {
        // Source setting 1 selects the stub source that the stored weather later reports as its
        // source.
        AppSettings.getInstance(app).put("REAL_TIME_WEATHER_SOURCE", 1);
        assertEquals("ok", load("101010300"));

        assertEquals("晴", selector.getWeatherInfo("101010300").getWeatherType());
        assertEquals("4", selector.getWeatherInfo("101010300").getTemperature());
        assertEquals("模拟数据源2", selector.getWeatherInfo("101010300").getSource());
        assertEquals(158, selector.getAirQuality("101010300").getAqi());
        assertTrue(selector.getAlarmText("101010300").contains("大风蓝色预警"));
        ArrayList<DailyForecast> days = selector.getDailyForecasts("101010300");
        // Day index 1 carries today's week name and MM-dd date, counted at request time.
        // DAY_OF_WEEK is 1 for Sunday, so a Wednesday gives 4 and weeks[3].
        assertEquals(8, days.size());
        Calendar today = Calendar.getInstance();
        String[] weeks = {"周日", "周一", "周二", "周三", "周四", "周五", "周六"};
        assertEquals(weeks[today.get(Calendar.DAY_OF_WEEK) - 1], days.get(1).getWeek());
        assertEquals(String.format("%02d-%02d", today.get(Calendar.MONTH) + 1, today.get(Calendar.DAY_OF_MONTH)),
                days.get(1).getDate());
        assertFalse(selector.isWeatherExpired("101010300"));
    }

    @Test
    public void serverErrorsReachTheCallbackAndKeepTheCache() {
        assertEquals("ok", load("101010300"));
        // The stub now fails requests for this id; the failure must reach the callback without
        // overwriting the earlier cached weather.
        WeatherStub.failIds.add("101010300");
        assertTrue(load("101010300").contains("服务器繁忙"));
        assertEquals("晴", selector.getWeatherInfo("101010300").getWeatherType());
        assertTrue(load("42").contains("未知地区: 42"));
        // An empty id fails with a no-city message before any request is made.
        assertEquals("还没有添加城市", load(""));
    }

    @Test
    public void unreachableServerGivesANetworkMessage() {
        // Stopping the stub first makes the request fail to connect, and nothing gets cached.
        TestServer.stop();
        assertTrue(load("101010300").contains("无法连接天气服务器"));
        assertFalse(selector.hasWeather("101010300"));
    }

    @Test
    public void updateCheckReadsTheVersionDocument() {
        Result result = new Result();
        WeatherLoader.checkUpdate(app, result);
        TestServer.idleUntil(() -> result.outcome != null);
        assertEquals(2, result.version.getVersionCode());
        assertEquals("1.1.0", result.version.getVersionName());

        // Points the server setting at port 1 on loopback, where nothing listens, so the version
        // check fails.
        PreferenceUtils.putString(app, "weather_server", "http://127.0.0.1:1/");
        Result failed = new Result();
        WeatherLoader.checkUpdate(app, failed);
        TestServer.idleUntil(() -> failed.outcome != null);
        assertTrue(failed.outcome.startsWith("检查更新失败"));
    }
}
