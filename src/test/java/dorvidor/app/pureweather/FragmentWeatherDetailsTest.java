/*
 * Drives HomeActivity under Robolectric against TestServer and the WeatherStub replies, checking
 * what each area's WeatherDetailsFragment shows: a first fetch with nothing cached, a
 * pull-to-refresh that succeeds and then fails, and two areas in the pager. setUp starts the
 * server and marks the first run as done before any activity exists, and tearDown stops the
 * server. Each test saves its areas through AreaSelector before building the activity, since the
 * pages come from the saved areas. The helpers look a page up by area id and read its views,
 * giving "" while no page has a view, so idleUntil conditions can poll before the page is built.
 */
package dorvidor.app.pureweather;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import dorvidor.app.pureweather.data.local.AreaSelector;
import dorvidor.app.pureweather.entity.Area;
import dorvidor.app.pureweather.ui.HomeActivity;
import dorvidor.app.pureweather.ui.fragment.WeatherDetailsFragment;
import dorvidor.app.pureweather.util.PreferenceUtils;
import stubs.WeatherStub;

/** The home pages against stubs/WeatherStub (values below are those of stubs/weather-data.txt). */
@RunWith(RobolectricTestRunner.class)
public class FragmentWeatherDetailsTest {

    /**
     * Fixture areas; their ids are the keys used for page lookup, for AreaSelector's stored
     * weather and for WeatherStub.failIds.
     */
    private static final Area BEIJING = new Area("101010100", "北京", "北京", "北京");
    private static final Area CHAOYANG = new Area("101010300", "朝阳", "北京", "北京");
    private static final Area SHANGHAI = new Area("101020100", "上海", "上海", "上海");

    private Context ctx;
    /**
     * Set by each test right after building; page() reads its fragment manager, so calling page()
     * or shown() before that throws a NullPointerException.
     */
    private HomeActivity activity;

    @Before
    public void setUp() throws Exception {
        ctx = RuntimeEnvironment.getApplication();
        TestServer.start();
        // Runs before any activity is built, so HomeActivity starts on its home pages.
        TestServer.skipFirstRun(ctx);
        // as a phone's: else focus (and scroll) jumps to the views a refresh shows
        InstrumentationRegistry.getInstrumentation().setInTouchMode(true);
    }

    @After
    public void tearDown() {
        TestServer.stop();
    }

    /** The area's page once it has a view, else null. */
    private WeatherDetailsFragment page(String id) {
        // Scans every fragment because the pager can hold pages for several areas at once; a match
        // needs the type, the same area id and a created view, so a page whose view is not yet
        // made or already gone is skipped.
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof WeatherDetailsFragment && ((WeatherDetailsFragment) f).mCurrentCity.getId().equals(id)
                    && f.getView() != null) {
                return (WeatherDetailsFragment) f;
            }
        }
        return null;
    }

    /** Text of the view on the area's page, "" while it has none. */
    private String shown(String areaId, int id) {
        WeatherDetailsFragment page = page(areaId);
        // Empty rather than null, so conditions such as !isEmpty() or equals(...) can be polled
        // safely before the page exists.
        return page == null ? "" : text(page, id);
    }

    private static String text(WeatherDetailsFragment page, int id) {
        // Expects a page that has a view and an id that names a TextView; anything else throws,
        // which fails the test at once.
        return ((TextView) page.getView().findViewById(id)).getText().toString();
    }

    private static int visibility(WeatherDetailsFragment page, int id) {
        return page.getView().findViewById(id).getVisibility();
    }

    /** Drags the page's refresh view down far enough and lets go. */
    private static void pull(WeatherDetailsFragment page) {
        View view = page.getView().findViewById(R.id.swipe_home);
        long t = SystemClock.uptimeMillis();
        // Action codes 2 and 1 are MotionEvent's MOVE and UP. The finger stays at x=100 while y
        // goes 40, 90, 800 and is released at 800, a 760-pixel drag; every event uses the same
        // time t.
        for (int[] step : new int[][]{{MotionEvent.ACTION_DOWN, 40}, {2, 90}, {2, 800}, {1, 800}}) { // move, move, up
            view.dispatchTouchEvent(MotionEvent.obtain(t, t, step[0], 100, step[1], 0));
        }
    }

    /**
     * Depth-first search of the view tree that stops at the first TextView whose text contains the
     * part, so a partial match is enough; a leaf that is not a TextView gives false.
     */
    private static boolean showsText(View view, String part) {
        if (view instanceof TextView && ((TextView) view).getText().toString().contains(part)) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (showsText(((ViewGroup) view).getChildAt(i), part)) {
                    return true;
                }
            }
        }
        return false;
    }

    @Test
    public void savedCityWeatherIsFetchedAndShown() {
        AreaSelector.addArea(ctx, CHAOYANG);
        ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class).setup();
        activity = home.get();
        // With no cached weather the update time stays empty until the fetch lands, so waiting on
        // it makes sure the page shows fetched data before the asserts below.
        TestServer.idleUntil(() -> !shown(CHAOYANG.getId(), R.id.tv_updateTime).isEmpty()); // nothing cached
        WeatherDetailsFragment page = page(CHAOYANG.getId());

        assertEquals("4°", text(page, R.id.tv_RTTemp));
        assertEquals("晴", text(page, R.id.tv_real_type));
        assertEquals("体感 0°", text(page, R.id.tv_realFeel));
        assertEquals("-4° / 6°", text(page, R.id.tv_degree));
        assertEquals("空气中度污染 158", text(page, R.id.tv_aqi));
        assertEquals("PM2.5：120", text(page, R.id.tv_pm25));
        assertEquals("湿度 30%", text(page, R.id.tv_humidity));
        assertEquals("西北风", text(page, R.id.tv_windDire));
        assertEquals("4级", text(page, R.id.tv_windSpeed));
        assertEquals("今天", text(page, R.id.tv_week1));
        assertEquals("小雪", text(page, R.id.tv_weather5));
        assertEquals("60%", text(page, R.id.tv_precipitationProbability5));
        assertEquals("昨天 多云 -5° / 3°", text(page, R.id.tv_yestoday));
        // The expected source is read back from the stored weather, so this check follows whatever
        // the stub returned.
        assertEquals("数据来源：" + AreaSelector.getInstance(ctx).getWeatherInfo(CHAOYANG.getId()).getSource(),
                text(page, R.id.tv_data_source));
        LinearLayout indexes = page.getView().findViewById(R.id.ll_livingIndex);
        // Four living-index rows; the fourth holds the sport advice checked next.
        assertEquals(4, indexes.getChildCount());
        assertTrue(showsText(indexes.getChildAt(3), "建议在室内运动"));
        // line_type 0 draws the curve
        assertEquals(View.VISIBLE, visibility(page, R.id.weather_curve_line));
        assertEquals(View.GONE, visibility(page, R.id.weather_broken_line));

        // the alarm text opens a dialog with the whole alarm
        page.getView().findViewById(R.id.tv_alarm).performClick();
        // The dialog may not exist right after the click, so the looper runs until one does.
        TestServer.idleUntil(() -> ShadowDialog.getLatestDialog() != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(showsText(dialog.getWindow().getDecorView(), "请注意防范。"));
        dialog.dismiss();

        // the settings, then back home: broken line, no living indexes; a tap on the forecast switches back to the curve
        home.pause().stop();
        PreferenceUtils.putInt(ctx, "line_type", 1);
        PreferenceUtils.putBoolean(ctx, "show_living_index", false);
        home.restart().resume();
        assertEquals(View.GONE, visibility(page, R.id.weather_curve_line));
        assertEquals(View.VISIBLE, visibility(page, R.id.weather_broken_line));
        assertEquals(View.GONE, visibility(page, R.id.ll_livingIndex));
        page.getView().findViewById(R.id.ll_forecast).performClick();
        assertEquals(View.VISIBLE, visibility(page, R.id.weather_curve_line));
        // Passing 1 as the default means a missing key would fail here too, so the tap must have
        // stored 0.
        assertEquals(0, PreferenceUtils.getInt(ctx, "line_type", 1));
    }

    @Test
    public void pullRefreshUpdatesTimeAndErrorKeepsOldData() {
        String id = BEIJING.getId();
        String old = new SimpleDateFormat("HH:mm", Locale.CHINA)
                .format(new Date(System.currentTimeMillis() - 3 * 3600 * 1000L));
        AreaSelector.addArea(ctx, BEIJING);
        // A minimal cached reply saved before the activity is built, so the page starts from this
        // cache, showing -9° and the old time, before any fetch.
        AreaSelector.getInstance(ctx).saveWeather(id,
                "{\"status\":\"ok\",\"updateTime\":\"" + old + "\",\"now\":{\"type\":\"阴\",\"temp\":\"-9\"}}");
        activity = Robolectric.buildActivity(HomeActivity.class).setup().get();
        TestServer.idleUntil(() -> shown(id, R.id.tv_updateTime).equals(old + " 发布"));
        assertEquals("-9°", shown(id, R.id.tv_RTTemp));

        pull(page(id));
        TestServer.idleUntil(() -> !shown(id, R.id.tv_updateTime).equals(old + " 发布"));
        String fetched = AreaSelector.getInstance(ctx).getWeatherInfo(id).getUpdateTime();
        assertEquals(fetched + " 发布", shown(id, R.id.tv_updateTime));
        assertEquals("3°", shown(id, R.id.tv_RTTemp));

        // From here the stub fails this id, so the second pull ends in the server-error text while
        // the page keeps the refreshed time and 3°.
        WeatherStub.failIds.add(id);
        pull(page(id));
        TestServer.idleUntil(() -> showsText(activity.getWindow().getDecorView(), "服务器返回错误"));
        assertEquals(fetched + " 发布", shown(id, R.id.tv_updateTime));
        assertEquals("3°", shown(id, R.id.tv_RTTemp));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void twoCitiesGiveTwoPagesAndSwipingChangesTheCity() {
        // Marked before building, so only 北京 ever gets weather and 上海's fetch always fails.
        WeatherStub.failIds.add(SHANGHAI.getId());
        AreaSelector.addArea(ctx, BEIJING);
        AreaSelector.addArea(ctx, SHANGHAI);
        activity = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // Waits on stored weather, not on a view, so the pager and the title are read once 北京's
        // data is saved.
        TestServer.idleUntil(() -> AreaSelector.getInstance(ctx).hasWeather(BEIJING.getId()));
        ViewPager pager = activity.findViewById(R.id.view_pager);
        TextView top = activity.findViewById(R.id.tv_topCity);
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals("北京", top.getText().toString());

        // Clears earlier broadcasts, so the loop below sees only those sent after the page change.
        shadowOf((Application) ctx).clearBroadcastIntents();
        pager.setCurrentItem(1);
        TestServer.idleUntil(() -> "上海".equals(top.getText().toString()));
        // The page change also persists the current area id.
        assertEquals(SHANGHAI.getId(), AreaSelector.getInstance(ctx).getCurrentAreaId());
        // the widgets, the notification and the live wallpaper are told
        for (String action : new String[]{"dorvidor.app.pureweather.action_update_widget_weather",
                "dorvidor.app.pureweather.action_show_notification", "dorvidor.app.pureweather.action_update_live_wallpaper"}) {
            assertTrue(shadowOf((Application) ctx).getBroadcastIntents().stream().anyMatch(i -> action.equals(i.getAction())));
        }
        // no weather for 上海: its fetch fails and the animation is the sky of no weather type, not 北京's
        TestServer.idleUntil(() -> showsText(activity.getWindow().getDecorView(), "服务器返回错误"));
        // NATIVE graphics mode makes draw paint real pixels; the single top-left pixel, alpha
        // included, must match exactly.
        Bitmap sky = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
        activity.mDynamicView.draw(new Canvas(sky));
        assertEquals(0xFF455A64, sky.getPixel(0, 0));
    }
}
