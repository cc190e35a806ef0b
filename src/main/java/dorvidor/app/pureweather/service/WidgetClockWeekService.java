/*
 * The widget's provider starts this service, and it redraws on every start. It registers a
 * receiver from createReceiver for weather updates, colour, click and font changes, city changes
 * and the minute tick. Each of these ends in updateWidget, which builds a fresh RemoteViews with
 * click actions, colours, clock and date. updateWidget then adds the no-city, no-data or data
 * layout and pushes the result to every widget of the provider. cycleCity and fetchWeather also
 * change or reload the current area through the weather cache and WeatherLoader.
 */
package dorvidor.app.pureweather.service;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.provider.AlarmClock;
import android.text.TextUtils;
import android.view.View;
import android.widget.RemoteViews;

import dorvidor.app.pureweather.R;
import dorvidor.app.pureweather.data.local.AreaNames;
import dorvidor.app.pureweather.entity.AirQuality;
import dorvidor.app.pureweather.entity.Area;
import dorvidor.app.pureweather.entity.DailyForecast;
import dorvidor.app.pureweather.entity.WeatherInfo;
import dorvidor.app.pureweather.loader.WeatherLoader;
import dorvidor.app.pureweather.ui.HomeActivity;
import dorvidor.app.pureweather.util.AppRefresher;
import dorvidor.app.pureweather.util.WeatherIconHelper;
import dorvidor.app.pureweather.util.WeekdayHelper;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

/**
 * Drives the clock week widget: the time (drawn in the chosen clock font) and the date, redrawn
 * on each minute's tick, the weather parts of the no-clock simple widget and the forecast of today
 * and the three days after it. The time and date hot spots open what WidgetClickEventActivity
 * stored. WidgetClockSimpleService is the same widget without the forecast.
 */
public class WidgetClockWeekService extends BaseService {

    /**
     * Parallel arrays: forecast column i uses WEEK_IDS[i], ICON_IDS[i] and TEMP_IDS[i]; their
     * length caps forecastDays.
     */
    private static final int[] WEEK_IDS = {R.id.tv_week1, R.id.tv_week2, R.id.tv_week3, R.id.tv_week4};
    private static final int[] ICON_IDS = {R.id.iv_weather1, R.id.iv_weather2, R.id.iv_weather3, R.id.iv_weather4};
    private static final int[] TEMP_IDS = {R.id.tv_temp1, R.id.tv_temp2, R.id.tv_temp3, R.id.tv_temp4};

    private final int layoutId;
    private final Class<?> provider;
    private final String widgetName;
    private final float clockSize;
    private final int forecastDays;

    private AppWidgetManager appWidgetManager;
    /**
     * Cached by getViews. updateWidget clears it first, so each redraw starts from the bare
     * layout.
     */
    private RemoteViews views;
    private ComponentName componentName;
    private BroadcastReceiver widgetReceiver;

    public WidgetClockWeekService() {
        // The provider is named in full because this package has its own WidgetClockWeekReceiver,
        // which is the class createReceiver returns.
        this(R.layout.widget_clock_week, dorvidor.app.pureweather.receiver.WidgetClockWeekReceiver.class,
                "clock_week", 36, WEEK_IDS.length);
    }

    /**
     * Draws layoutId for the widgets of provider; widgetName ends the city-change action; the clock
     * text is clockSize dp; forecastDays forecast columns are shown (0: none).
     */
    WidgetClockWeekService(int layoutId, Class<?> provider, String widgetName, float clockSize, int forecastDays) {
        this.layoutId = layoutId;
        this.provider = provider;
        this.widgetName = widgetName;
        this.clockSize = clockSize;
        // forecastDays must be at most WEEK_IDS.length, since bindForecast and bindTextColor index
        // the id arrays by column.
        this.forecastDays = forecastDays;
    }

    /** Routes this widget's broadcasts to it. */
    BroadcastReceiver createReceiver() {
        return new WidgetClockWeekReceiver(this);
    }

    /**
     * 刷新组件: click actions, colours and clock, then one of the no-city, no-data or data layouts.
     */
    final void updateWidget() {
        // Dropping the cached views makes getViews build a new RemoteViews, so earlier bitmaps and
        // settings are not carried along.
        this.views = null;
        RemoteViews views = this.getViews();
        this.bindClickActions(views);
        this.bindTextColor(views);

        String cityId = this.weatherCache.getCurrentAreaId();
        boolean hasCity = !TextUtils.isEmpty(cityId);
        boolean hasData = hasCity && this.weatherCache.hasWeather(cityId);
        // rl_init is always hidden, and exactly one of the other three is shown. No city shows
        // rl_noCity, a city without weather shows rl_noData, and a city with weather shows
        // rl_dataArea.
        views.setViewVisibility(R.id.rl_init, View.INVISIBLE);
        views.setViewVisibility(R.id.rl_noCity, hasCity ? View.INVISIBLE : View.VISIBLE);
        views.setViewVisibility(R.id.rl_noData, hasCity && !hasData ? View.VISIBLE : View.INVISIBLE);
        views.setViewVisibility(R.id.rl_dataArea, hasData ? View.VISIBLE : View.INVISIBLE);
        if (hasData) {
            WeatherInfo weatherInfo = this.weatherCache.getWeatherInfo(cityId);
            String type = weatherInfo.getType();
            views.setImageViewResource(R.id.iv_typeIcon, WeatherIconHelper.getIconRes(this, type, true, false));
            views.setTextViewText(R.id.tv_city, AreaNames.getName(cityId));
            // "晴  良  42", or just "晴" without air quality, as on the no-clock simple widget.
            String typeAndAqi = type;
            if (this.weatherCache.hasAirQuality(cityId)) {
                AirQuality airQuality = this.weatherCache.getAirQuality(cityId);
                typeAndAqi += "  " + airQuality.getQuality() + "  " + airQuality.getAqi();
            }
            views.setTextViewText(R.id.tv_typeAndAQI, typeAndAqi);
            views.setTextViewText(R.id.tv_temp, weatherInfo.getTemperature() + "°");
            bindForecast(views, cityId);
        }

        // Replaces the whole view of every widget of the provider at once.
        this.appWidgetManager.updateAppWidget(this.getComponentName(), views);
    }

    /**
     * Today's column ("今天") and the days after it. Today is found by its weekday name; with no
     * match it is the second entry, since the list starts with yesterday.
     */
    private void bindForecast(RemoteViews views, String cityId) {
        ArrayList<DailyForecast> dailies = this.weatherCache.getDailyForecasts(cityId);
        String today = WeekdayHelper.getWeekName(Calendar.getInstance().get(Calendar.DAY_OF_WEEK));
        // Fallback used when no entry carries today's weekday name.
        int start = 1;
        for (int i = 0; i < dailies.size(); i++) {
            // Example: with entries from yesterday through four days ahead, today is entry 1.
            // start becomes 1, and the columns show today through three days ahead.
            if (today.equals(dailies.get(i).getWeek())) {
                start = i;
                break;
            }
        }
        // Stops early when the list runs out. Columns left unset keep what the layout has, since
        // the views are fresh.
        for (int i = 0; i < this.forecastDays && start + i < dailies.size(); i++) {
            DailyForecast daily = dailies.get(start + i);
            views.setTextViewText(WEEK_IDS[i], i == 0 ? "今天" : daily.getWeek());
            views.setImageViewResource(ICON_IDS[i], WeatherIconHelper.getIconRes(this, daily.getWeatherType(), i == 0, false));
            views.setTextViewText(TEMP_IDS[i], daily.getLowTemp() + "°/" + daily.getHighTemp() + "°");
        }
    }

    /**
     * 设置文字颜色, with the background colour and the clock, which is drawn in the text colour.
     */
    final void applyTextColor() {
        // A full redraw applies the new colours, because bindTextColor runs on every build.
        this.updateWidget();
    }

    private void bindTextColor(RemoteViews views) {
        views.setInt(R.id.rootView_widget, "setBackgroundColor", this.appSettings.getInt("widget_bg_color"));

        int textColor = this.appSettings.getInt("desk_widget_text_color");
        views.setInt(R.id.iv_typeIcon, "setColorFilter", textColor);
        views.setInt(R.id.tv_city, "setTextColor", textColor);
        views.setInt(R.id.tv_typeAndAQI, "setTextColor", textColor);
        views.setInt(R.id.tv_temp, "setTextColor", textColor);
        views.setInt(R.id.tv_noData, "setTextColor", textColor);
        views.setInt(R.id.tv_noCity, "setTextColor", textColor);
        views.setInt(R.id.tv_date, "setTextColor", textColor);
        // Only the forecast columns actually shown are coloured, so forecastDays 0 skips this
        // loop.
        for (int i = 0; i < this.forecastDays; i++) {
            views.setInt(WEEK_IDS[i], "setTextColor", textColor);
            views.setInt(ICON_IDS[i], "setColorFilter", textColor);
            views.setInt(TEMP_IDS[i], "setTextColor", textColor);
        }

        Calendar now = Calendar.getInstance();
        // Locale.US keeps the digits ASCII, and %02d pads, so 9:05 becomes 09:05.
        String time = String.format(Locale.US, "%02d:%02d", now.get(Calendar.HOUR_OF_DAY), now.get(Calendar.MINUTE));
        // The clock is a bitmap in the text colour, so every build draws a new one in the current
        // colour and font.
        views.setImageViewBitmap(R.id.iv_clock, ClockBitmapFactory.create(this, time, textColor, this.clockSize));
        // Calendar.MONTH counts from 0, hence the +1: March is 2 + 1 = 3.
        views.setTextViewText(R.id.tv_date, getString(R.string.widget_date_format, now.get(Calendar.MONTH) + 1,
                now.get(Calendar.DAY_OF_MONTH), WeekdayHelper.getWeekName(now.get(Calendar.DAY_OF_WEEK))));
    }

    /**
     * 设置点击行为: the time, date and data areas open the app stored for their hot spot, else the
     * alarm clock, nothing, and the home screen; the city switches to the next saved city.
     */
    final void setClickActions() {
        // A full redraw rebinds the hot spots from the current settings.
        this.updateWidget();
    }

    private void bindClickActions(RemoteViews views) {
        // Distinct request codes 1 to 4 keep the PendingIntents apart, even when two hot spots
        // launch the same intent.
        views.setOnClickPendingIntent(R.id.iv_clock, spotIntent("widget_time_spot", new Intent(AlarmClock.ACTION_SHOW_ALARMS), 1));
        views.setOnClickPendingIntent(R.id.tv_date, spotIntent("widget_date_spot", null, 2));
        views.setOnClickPendingIntent(R.id.rl_dataArea, spotIntent("widget_other_spot", new Intent(this, HomeActivity.class), 3));
        // The action ends in widgetName, so only this widget kind's receiver, which registers that
        // exact action, cycles its city.
        Intent intentChange = new Intent("dorvidor.app.pureweather.action_change_current_city_widget_" + this.widgetName);
        views.setOnClickPendingIntent(R.id.tv_city,
                PendingIntent.getBroadcast(this, 4, intentChange, PendingIntent.FLAG_UPDATE_CURRENT));
    }

    /**
     * The app whose package is stored under key, else fallback (the stored value "" is the
     * default); null, no action, for "none" or when there is neither.
     */
    private PendingIntent spotIntent(String key, Intent fallback, int requestCode) {
        String spot = this.appSettings.getString(key);
        if ("none".equals(spot)) {
            return null;
        }
        // A package that is not installed or has no launcher activity gives null here, so the
        // fallback is used instead.
        Intent intent = this.getPackageManager().getLaunchIntentForPackage(spot);
        if (intent == null) {
            intent = fallback;
        }
        // The date spot has no fallback, so without a stored app it gets no action.
        return intent == null ? null : PendingIntent.getActivity(this, requestCode, intent, PendingIntent.FLAG_UPDATE_CURRENT);
    }

    /**
     * Each minute's tick. It starts from a fresh RemoteViews, since the shared one would keep every
     * minute's clock bitmap.
     */
    final void updateClock() {
        this.updateWidget();
    }

    /** 时钟字体改变: the font is read whenever the clock is drawn. */
    final void applyClockFont() {
        // The same full redraw; ClockBitmapFactory reloads the font only if the style changed.
        this.updateClock();
    }

    /**
     * 后台刷新天气
     */
    final void fetchWeather() {
        // Loads the current area in the background; the callback runs on the main thread when the
        // load ends.
        WeatherLoader.load(this, this.weatherCache.getCurrentAreaId(), new WidgetClockWeekCallback(this));
    }

    /**
     * 切换到下一个城市, as the no-clock widgets do; with zero or one saved city nothing changes.
     */
    final void cycleCity() {
        ArrayList<Area> areas = this.weatherCache.getAreas();
        if (areas.size() <= 1) {
            return;
        }
        String currentId = this.weatherCache.getCurrentAreaId();
        // An id missing from the list counts as index 0, so the second city is then chosen.
        int currentIndex = 0;
        for (int i = 0; i < areas.size(); i++) {
            if (areas.get(i).getId().equals(currentId)) {
                currentIndex = i;
                break;
            }
        }
        // Wraps around: with 3 cities and the current one at index 2, (2 + 1) % 3 = 0 picks the
        // first city.
        String nextId = areas.get((currentIndex + 1) % areas.size()).getId();
        this.weatherCache.setCurrentArea(nextId, 1);

        // Every surface switches to the new current city, not just this widget.
        AppRefresher.updateWidgets(this);
        AppRefresher.updateNotification(this);
        AppRefresher.updateLiveWallpaper(this);

        // With no cached weather, a refresh task is posted to this thread's looper. With expired
        // weather, a background fetch starts. Fresh weather needs nothing more.
        if (!this.weatherCache.hasWeather(nextId)) {
            new Handler().post(new WidgetClockWeekRefreshTask(this));
        } else if (this.weatherCache.isWeatherExpired(nextId)) {
            this.fetchWeather();
        }
    }

    public RemoteViews getViews() {
        if (this.views == null) {
            this.views = new RemoteViews(this.getPackageName(), this.layoutId);
        }
        return this.views;
    }

    public ComponentName getComponentName() {
        // Created once and reused for every update, since provider never changes.
        if (this.componentName == null) {
            this.componentName = new ComponentName(this, this.provider);
        }
        return this.componentName;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        this.appWidgetManager = AppWidgetManager.getInstance(this);

        // Subclasses supply their own receiver by overriding createReceiver.
        this.widgetReceiver = this.createReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("dorvidor.app.pureweather.action_update_widget_weather");
        filter.addAction("dorvidor.app.pureweather.action_update_widget_text_color");
        filter.addAction("dorvidor.app.pureweather.action_set_widget_click_listener");
        // Each widget kind listens only for its own city-change action.
        filter.addAction("dorvidor.app.pureweather.action_change_current_city_widget_" + this.widgetName);
        filter.addAction("dorvidor.app.pureweather.action_widget_clock_font_style_change");
        // Reaches only receivers registered at runtime, as this one is.
        filter.addAction(Intent.ACTION_TIME_TICK);
        this.registerReceiver(this.widgetReceiver, filter);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (this.widgetReceiver != null) {
            this.unregisterReceiver(this.widgetReceiver);
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Each start, including every provider onUpdate, redraws all widgets of the provider.
        this.updateWidget();
        return START_STICKY;
    }
}
