/*
 * Robolectric tests for the app's background pieces: the foreground notification service, morning
 * and evening reminders, the periodic weather update, the AppRefresher broadcasts and the
 * home-screen widgets. Each test builds the service it needs, adds areas through AreaSelector and
 * loads their weather from the stub server started in setUp. It then sends broadcasts or
 * AppRefresher calls and inspects the shadow notification and alarm managers or the RemoteViews
 * inflated by apply. Weather loads finish on another thread, so tests wait with
 * TestServer.idleUntil, while plain broadcasts need only the main looper idled by send. Settings
 * written through AppSettings stay in place for the rest of a test, so the order of put and send
 * calls within each test matters.
 */
package dorvidor.app.pureweather;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.appwidget.*;
import android.content.*;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.provider.AlarmClock;
import android.view.*;
import android.widget.*;

import java.text.SimpleDateFormat;
import java.util.*;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.*;

import dorvidor.app.pureweather.data.local.*;
import dorvidor.app.pureweather.loader.*;
import dorvidor.app.pureweather.receiver.*;
import dorvidor.app.pureweather.service.*;
import dorvidor.app.pureweather.ui.HomeActivity;
import dorvidor.app.pureweather.util.*;

/** Notification, reminders, automatic update, AppRefresher, widgets. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ServicesTest {

    static final String ID = "101010300"; // 晴 4°, 中度污染 158, one alarm; today -4 ~ 6, tomorrow -3 ~ 7
    /**
     * Reminder and alarm notifications are looked up under this numeric form of the area id.
     */
    static final int N = Integer.parseInt(ID);
    static final String TYPE = "example.app.pureweather.extra_remind_type", P = "dorvidor.app.pureweather.";
    private final Application app = RuntimeEnvironment.getApplication();
    private final AppSettings settings = AppSettings.getInstance(app);
    private final AreaSelector selector = AreaSelector.getInstance(app);
    /**
     * The shadow managers record posted notifications and scheduled alarms, so tests can count,
     * read and fire them without a device.
     */
    private final ShadowNotificationManager nm = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE));
    private final ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));

    @Before
    public void setUp() throws Exception {
        // Puts the location database in place before any test adds an area by id.
        LocationDbUtils.updateDatabase(app);
        // Paired with stop in tearDown, so each test runs against its own server.
        TestServer.start();
    }

    @After
    public void tearDown() {
        TestServer.stop();
    }

    /**
     * With weather false the area exists but has no weather, which is the first state several
     * tests check. With true its weather is also loaded from the stub, and the call blocks until
     * AreaSelector reports it.
     */
    private void addCity(String id, boolean weather) {
        AreaSelector.addArea(app, AreaNames.getArea(id));
        if (weather) {
            WeatherLoader.load(app, id, new CoreWeatherLoaderTest.Result());
            // The load runs off the main thread and posts back, so a single idle is not enough.
            TestServer.idleUntil(() -> selector.hasWeather(id));
        }
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Broadcasts are delivered through the main looper, so idling right after makes receivers run
     * before the next assertion.
     */
    private void send(Intent intent) {
        app.sendBroadcast(intent);
        idle();
    }

    /**
     * Reads the notification the service last passed to startForeground, which is how
     * NotificationService's current view is observed.
     */
    private static Notification last(Service service) {
        return shadowOf(service).getLastForegroundNotification();
    }

    /**
     * Inflates the RemoteViews into real views inside a throwaway parent, so text and visibility
     * can be read.
     */
    private View apply(RemoteViews views) {
        return views.apply(app, new FrameLayout(app));
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void notificationShowsNoCityNoDataThenWeatherAsSettingsSay() {
        // With no area added, creation alone must show the no-data layout with its no-city
        // message.
        var controller = Robolectric.buildService(NotificationService.class).create();
        Notification n = last(controller.get());
        assertEquals(R.layout.notification_normal_nodata, n.contentView.getLayoutId());
        assertEquals(View.VISIBLE, apply(n.contentView).findViewById(R.id.tv_noCity).getVisibility());

        // An area without weather switches the view to the data block with the area name; the time
        // tick makes the service rebuild its notification.
        addCity(ID, false);
        AppRefresher.updateNotification(app);
        send(new Intent(Intent.ACTION_TIME_TICK));
        View view = apply(last(controller.get()).contentView);
        assertEquals(View.VISIBLE, view.findViewById(R.id.ll_data).getVisibility());
        assertEquals(AreaNames.getName(ID), text(view, R.id.tv_location));

        // Style 1 and status-bar mode 2 must give a big view built on the normal layout, and a
        // status icon chosen from the current temperature, 4 degrees here.
        addCity(ID, true);
        settings.put("notification_style", 1);
        settings.put("status_bar_display", 2);
        send(new Intent(P + "action_show_notification"));
        n = last(controller.get());
        view = apply(n.bigContentView); // holds notification_normal by <include>
        assertEquals("晴  4°C  中度污染", text(view, R.id.tv_typeAndTempAndAQI));
        assertTrue(text(view, R.id.tv_alarm).contains("大风蓝色预警"));
        assertEquals("今天", text(view, R.id.tv_week2));
        assertEquals("晴  4°C  中度污染", text(apply(n.contentView), R.id.tv_typeAndTempAndAQI));
        assertEquals(R.drawable.ic_stat_temp_4, n.icon);

        // With status-bar mode 0 the notification must drop to priority -2,
        // Notification.PRIORITY_MIN.
        settings.put("status_bar_display", 0);
        send(new Intent(Intent.ACTION_TIME_TICK));
        assertEquals(-2, last(controller.get()).priority);
        // Destroying the service must remove its notification, leaving the manager empty.
        controller.destroy();
        assertEquals(0, nm.size());
    }

    @Test
    public void remindersShowNothingWithoutWeatherThenTodayAndTomorrow() {
        // Creating RemindService schedules its next reminder, which the test reads back from the
        // shadow alarm manager.
        var controller = Robolectric.buildService(RemindService.class).create();
        var alarm = alarms.peekNextScheduledAlarm();
        Intent remind = shadowOf(alarm.operation).getSavedIntent(), now = new Intent(remind.getAction());
        SimpleDateFormat hhmm = new SimpleDateFormat("HH:mm");
        // The saved intent carries the reminder type: 0 expects the morning time 07:00, and any
        // other value expects the evening time 21:00. The test therefore accepts whichever
        // reminder comes next.
        assertEquals(remind.getIntExtra(TYPE, -1) == 0 ? "07:00" : "21:00", hhmm.format(new Date(alarm.triggerAtTime)));
        alarms.fireAlarm(alarm);
        idle();
        // Firing must leave exactly one alarm pending, so reminders are rescheduled rather than
        // stacked.
        assertEquals(1, alarms.getScheduledAlarms().size());
        addCity(ID, false);
        // Reusing the fired alarm's action with type 0 while the area has no weather must post
        // nothing.
        send(now.putExtra(TYPE, 0));
        assertEquals(0, nm.size());

        addCity(ID, true);
        send(now.putExtra(TYPE, 0));
        // The reminder is posted under N, so the type 1 reminder below replaces the type 0 one and
        // shows tomorrow's range instead of today's.
        var n = shadowOf(nm.getNotification(N));
        assertEquals(AreaNames.getName(ID) + " 今日天气", n.getContentTitle().toString());
        assertTrue(n.getContentText().toString().startsWith("晴   -4 ~ 6 °C"));
        send(now.putExtra(TYPE, 1));
        n = shadowOf(nm.getNotification(N));
        assertTrue(n.getContentText().toString().startsWith("晴   -3 ~ 7 °C"));

        // Both times are set to now plus 90 minutes, e.g. 10:00 gives 11:30, so whichever reminder
        // is scheduled first must land on that time.
        String time = hhmm.format(new Date(System.currentTimeMillis() + 90 * 60 * 1000));
        settings.put("evening_remind_time", time);
        settings.put("morning_remind_time", time);
        AppRefresher.updateRemindAlarms(app);
        idle();
        assertEquals(time, hhmm.format(new Date(alarms.peekNextScheduledAlarm().triggerAtTime)));
        // Destroying the service must cancel every reminder alarm.
        controller.destroy();
        assertTrue(alarms.getScheduledAlarms().isEmpty());
    }

    @Test
    public void autoUpdateRefreshesAtTheIntervalAndPostsNewAlarms() {
        // Interval index 2 must become a 2-hour repeat: 2 * 3600 * 1000 = 7,200,000 ms.
        settings.put("auto_update_weather_interval", 2);
        settings.putBoolean("night_refresh_mode", true);
        addCity("101010100", false);
        var controller = Robolectric.buildService(AutoUpdateService.class).create();
        var alarm = alarms.peekNextScheduledAlarm();
        assertEquals(2 * 3600 * 1000L, alarm.interval);
        // Firing refreshes the added area in the background; in the default mode this posts no
        // notification.
        alarms.fireAlarm(alarm);
        TestServer.idleUntil(() -> selector.hasWeather("101010100"));
        assertEquals(0, nm.size());

        addCity(ID, false);
        // Mode 1 makes a refresh also post alarm notifications, tagged "alarm" and keyed by the
        // area id.
        settings.put("auto_update_weather_mode", 1);
        AppRefresher.refreshWeatherData(app);
        TestServer.idleUntil(() -> nm.size() == 1);
        assertTrue(shadowOf(nm.getNotification("alarm", N)).getContentText().toString().contains("大风蓝色预警"));

        // The extra_interval_changed extra makes the service reschedule; index 0 maps to 30
        // minutes, i.e. 1,800,000 ms.
        settings.put("auto_update_weather_interval", 0);
        send(new Intent(P + "action_background_update").putExtra(P + "extra_interval_changed", true));
        assertEquals(30 * 60 * 1000L, alarms.peekNextScheduledAlarm().interval);
        controller.destroy();
        assertTrue(alarms.getScheduledAlarms().isEmpty());
    }

    @Test
    public void everyAppRefresherCallReachesAReceiver() throws Exception {
        // Every service and the wallpaper engine is created first, so any receiver they register
        // at runtime exists when the broadcasts are checked.
        Robolectric.buildService(NotificationService.class).create();
        Robolectric.buildService(RemindService.class).create();
        Robolectric.buildService(AutoUpdateService.class).create();
        Robolectric.buildService(WidgetClockWeekService.class).create();
        Robolectric.buildService(LiveWallpaperService.class).create().get().onCreateEngine()
                .onCreate(new SurfaceView(app).getHolder());
        var shadowApp = shadowOf(app);
        // Drops the broadcasts sent during creation, so only those from AppRefresher are counted.
        shadowApp.clearBroadcastIntents();
        AppRefresher.updateWidgets(app);
        AppRefresher.refreshWidgets(app);
        AppRefresher.refreshWidgetSpots(app);
        AppRefresher.updateClockWidgets(app);
        AppRefresher.updateNotification(app);
        AppRefresher.updateLiveWallpaper(app);
        AppRefresher.updateRemindAlarms(app);
        AppRefresher.refreshCityData(app);
        AppRefresher.refreshWeatherData(app);
        // The nine calls must send 13 broadcasts in all, so some calls send more than one.
        assertEquals(13, shadowApp.getBroadcastIntents().size());
        for (Intent intent : shadowApp.getBroadcastIntents()) {
            // An explicit intent must name a receiver declared in the manifest; an implicit one
            // must match a receiver registered at runtime.
            assertTrue(intent.toString(), intent.getComponent() != null
                    ? app.getPackageManager().getReceiverInfo(intent.getComponent(), 0) != null
                    : shadowApp.hasReceiverForIntent(intent));
        }
        // With auto update on, updateService must start exactly one service, AutoUpdateService.
        settings.putBoolean("auto_update_weather", true);
        AppRefresher.updateService(app);
        assertEquals(AutoUpdateService.class.getName(), shadowApp.getNextStartedService().getComponent().getClassName());
        assertNull(shadowApp.getNextStartedService());
    }

    /** Adds a widget as a launcher would and starts the service its provider asks for. */
    private <T extends Service> T addWidget(Class<? extends AppWidgetProvider> provider, int layout, Class<T> service) {
        // Creating the widget runs the provider's update, which must start the service. That same
        // intent is then handed to the built service, so onStartCommand sees what the provider
        // sent.
        shadowOf(AppWidgetManager.getInstance(app)).createWidget(provider, layout);
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(service.getName(), started.getComponent().getClassName());
        return Robolectric.buildService(service, started).create().startCommand(0, 0).get();
    }

    @Test
    public void noClockWidgetShowsEachStateInTheWidgetColoursAndCyclesCities() {
        WidgetNoClockSimpleService service = addWidget(WidgetNoClockSimpleReceiver.class,
                R.layout.widget_no_clock_simple, WidgetNoClockSimpleService.class);
        // Before any area exists, the widget shows its no-city block.
        assertEquals(View.VISIBLE, apply(service.getViews()).findViewById(R.id.rl_noCity).getVisibility());

        addCity(ID, true);
        // The text colour set here must reach the temperature view after the weather update
        // broadcast.
        settings.put("desk_widget_text_color", 0xFFFF0000);
        send(new Intent(P + "action_update_widget_weather"));
        View view = apply(service.getViews());
        assertEquals("晴  中度污染  158", text(view, R.id.tv_typeAndAQI));
        assertEquals(0xFFFF0000, ((TextView) view.findViewById(R.id.tv_temp)).getCurrentTextColor());

        Intent cityTap = new Intent(P + "action_change_current_city_widget_no_clock_simple");
        // With a single area, the city tap keeps that area current.
        send(cityTap);
        assertEquals(ID, selector.getCurrentAreaId());
        addCity("101020100", false);
        // With two areas, the tap moves to the other one, which has no weather yet. The widget
        // must fetch it, so the test waits until the widget text changes.
        send(cityTap);
        TestServer.idleUntil(() -> text(apply(service.getViews()), R.id.tv_typeAndAQI).startsWith("小雨"));
        assertEquals("101020100", selector.getCurrentAreaId());
    }

    @Test
    public void widgetColoursAndDataSpotFollowSettings() throws Exception {
        WidgetNoClockSimpleService service = addWidget(WidgetNoClockSimpleReceiver.class,
                R.layout.widget_no_clock_simple, WidgetNoClockSimpleService.class);
        settings.put("desk_widget_text_color", 0xFF00FF00);
        settings.put("widget_bg_color", 0x800000FF);
        // The colour is ARGB: 0x800000FF is half-transparent blue and must show as the root's
        // ColorDrawable.
        AppRefresher.updateWidgets(app);
        idle();
        View view = apply(service.getViews());
        assertEquals(0x800000FF, ((ColorDrawable) view.getBackground()).getColor());
        assertEquals(0xFF00FF00, ((TextView) view.findViewById(R.id.tv_noCity)).getCurrentTextColor());
        // a refresh sends no more than the one before it
        WidgetNoClockTinyService tiny = addWidget(WidgetNoClockTinyReceiver.class,
                R.layout.widget_no_clock_tiny, WidgetNoClockTinyService.class);
        // Parcel size serves as a measure of how much each RemoteViews carries.
        int[] sizes = {size(service.getViews()), size(tiny.getViews())};
        AppRefresher.updateWidgets(app);
        idle();
        assertArrayEquals(sizes, new int[] {size(service.getViews()), size(tiny.getViews())});

        // Installs a launcher activity of another package, so a spot set to that package name has
        // an activity to resolve.
        ComponentName other = new ComponentName("com.example.other", "com.example.other.Main");
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(other);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(other, launcher);
        // A package name as the spot must open that package's launcher activity; an empty spot
        // must open HomeActivity.
        for (String spot : new String[] {other.getPackageName(), ""}) {
            settings.put("widget_other_spot", spot);
            AppRefresher.refreshWidgetSpots(app);
            idle();
            apply(service.getViews()).findViewById(R.id.rl_dataArea).performClick();
            assertEquals(spot.isEmpty() ? HomeActivity.class.getName() : other.getClassName(),
                    shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void clockWidgetDrawsTimeInTheChosenFontDateAndForecast() {
        // Weather is loaded before the clock widgets are added, so their first views already show
        // it.
        addCity(ID, true);
        WidgetClockSimpleService simple = addWidget(WidgetClockSimpleReceiver.class,
                R.layout.widget_clock_simple, WidgetClockSimpleService.class);
        assertEquals("晴  中度污染  158", text(apply(simple.getViews()), R.id.tv_typeAndAQI));
        WidgetClockWeekService service = addWidget(WidgetClockWeekReceiver.class,
                R.layout.widget_clock_week, WidgetClockWeekService.class);
        View view = apply(service.getViews());
        // The date line must start with today's month and day in the widget's pattern.
        assertTrue(text(view, R.id.tv_date).startsWith(new SimpleDateFormat("M月d日").format(new Date())));
        assertEquals("今天", text(view, R.id.tv_week1));
        // Tapping the clock must open the system alarm list.
        view.findViewById(R.id.iv_clock).performClick();
        assertEquals(AlarmClock.ACTION_SHOW_ALARMS, shadowOf(app).getNextStartedActivity().getAction());
        // Width of the clock bitmap drawn in the default font, kept for comparison after the style
        // changes.
        int lightWidth = clockWidth(view);

        // Font style 1 must redraw the clock with a different width.
        settings.put("widget_clock_font_style", 1);
        AppRefresher.updateClockWidgets(app);
        idle();
        assertNotEquals(lightWidth, clockWidth(apply(service.getViews())));
        RemoteViews before = service.getViews();
        // Each time tick must build a new RemoteViews rather than reuse the old object.
        send(new Intent(Intent.ACTION_TIME_TICK));
        assertNotSame(before, service.getViews());
    }

    /**
     * Writes the RemoteViews into a Parcel and returns its byte count, which is compared across
     * two updates of the same widget.
     */
    private static int size(RemoteViews views) {
        android.os.Parcel parcel = android.os.Parcel.obtain();
        views.writeToParcel(parcel, 0);
        return parcel.dataSize();
    }

    /**
     * The clock time is drawn into a bitmap on iv_clock, so its width changes with the font.
     */
    private static int clockWidth(View view) {
        return ((BitmapDrawable) ((ImageView) view.findViewById(R.id.iv_clock)).getDrawable()).getBitmap().getWidth();
    }
}
