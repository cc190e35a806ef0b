package dorvidor.app.pureweather.service;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.provider.AlarmClock;
import android.text.TextUtils;
import android.view.View;
import android.widget.RemoteViews;

import dorvidor.app.pureweather.R;
import dorvidor.app.pureweather.data.local.AreaNames;
import dorvidor.app.pureweather.entity.AirQuality;
import dorvidor.app.pureweather.entity.Area;
import dorvidor.app.pureweather.entity.WeatherInfo;
import dorvidor.app.pureweather.loader.WeatherLoader;
import dorvidor.app.pureweather.receiver.WidgetClockSimpleReceiver;
import dorvidor.app.pureweather.ui.HomeActivity;
import dorvidor.app.pureweather.util.AppRefresher;
import dorvidor.app.pureweather.util.WeatherIconHelper;
import dorvidor.app.pureweather.util.WeekdayHelper;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

/**
 * Drives the clock simple widget: the time (drawn in the chosen clock font) and the date, redrawn
 * on each minute's tick, over the same weather parts as the no-clock simple widget. The time and
 * date hot spots open what WidgetClickEventActivity stored.
 */
public class WidgetClockSimpleService extends BaseService {

    private AppWidgetManager appWidgetManager;
    private RemoteViews views;
    private ComponentName componentName;
    private ClockSimpleWidgetReceiver widgetReceiver;

    /**
     * 刷新组件: click actions, colours and clock, then one of the no-city, no-data or data layouts.
     */
    final void updateWidget() {
        RemoteViews views = this.getViews();
        this.setClickActions();
        this.applyTextColor();

        String cityId = this.weatherCache.getCurrentAreaId();
        views.setViewVisibility(R.id.rl_init, View.INVISIBLE);
        if (TextUtils.isEmpty(cityId)) {
            views.setViewVisibility(R.id.rl_noCity, View.VISIBLE);
            views.setViewVisibility(R.id.rl_noData, View.INVISIBLE);
            views.setViewVisibility(R.id.rl_dataArea, View.INVISIBLE);
        } else if (!this.weatherCache.hasWeather(cityId)) {
            views.setViewVisibility(R.id.rl_noCity, View.INVISIBLE);
            views.setViewVisibility(R.id.rl_noData, View.VISIBLE);
            views.setViewVisibility(R.id.rl_dataArea, View.INVISIBLE);
        } else {
            views.setViewVisibility(R.id.rl_noCity, View.INVISIBLE);
            views.setViewVisibility(R.id.rl_noData, View.INVISIBLE);
            views.setViewVisibility(R.id.rl_dataArea, View.VISIBLE);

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
        }

        this.appWidgetManager.updateAppWidget(this.getComponentName(), views);
    }

    /**
     * 设置文字颜色, with the background colour and the clock, which is drawn in the text colour.
     */
    final void applyTextColor() {
        RemoteViews views = this.getViews();
        views.setInt(R.id.rootView_widget, "setBackgroundColor", this.appSettings.getInt("widget_bg_color"));

        int textColor = this.appSettings.getInt("desk_widget_text_color");
        views.setInt(R.id.iv_typeIcon, "setColorFilter", textColor);
        views.setInt(R.id.tv_city, "setTextColor", textColor);
        views.setInt(R.id.tv_typeAndAQI, "setTextColor", textColor);
        views.setInt(R.id.tv_temp, "setTextColor", textColor);
        views.setInt(R.id.tv_noData, "setTextColor", textColor);
        views.setInt(R.id.tv_noCity, "setTextColor", textColor);
        views.setInt(R.id.tv_date, "setTextColor", textColor);
        drawClock(views, textColor);

        this.appWidgetManager.updateAppWidget(this.getComponentName(), views);
    }

    private void drawClock(RemoteViews views, int textColor) {
        Calendar now = Calendar.getInstance();
        String time = String.format(Locale.US, "%02d:%02d", now.get(Calendar.HOUR_OF_DAY), now.get(Calendar.MINUTE));
        views.setImageViewBitmap(R.id.iv_clock, ClockBitmapFactory.create(this, time, textColor, 40));
        views.setTextViewText(R.id.tv_date, getString(R.string.widget_date_format, now.get(Calendar.MONTH) + 1,
                now.get(Calendar.DAY_OF_MONTH), WeekdayHelper.getWeekName(now.get(Calendar.DAY_OF_WEEK))));
    }

    /**
     * 设置点击行为: the time, date and data areas open the app stored for their hot spot, else the
     * alarm clock, nothing, and the home screen; the city switches to the next saved city.
     */
    final void setClickActions() {
        RemoteViews views = this.getViews();
        views.setOnClickPendingIntent(R.id.iv_clock, spotIntent("widget_time_spot", new Intent(AlarmClock.ACTION_SHOW_ALARMS), 1));
        views.setOnClickPendingIntent(R.id.tv_date, spotIntent("widget_date_spot", null, 2));
        views.setOnClickPendingIntent(R.id.rl_dataArea, spotIntent("widget_other_spot", new Intent(this, HomeActivity.class), 3));
        Intent intentChange = new Intent("dorvidor.app.pureweather.action_change_current_city_widget_clock_simple");
        views.setOnClickPendingIntent(R.id.tv_city,
                PendingIntent.getBroadcast(this, 4, intentChange, PendingIntent.FLAG_UPDATE_CURRENT));

        this.appWidgetManager.updateAppWidget(this.getComponentName(), views);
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
        Intent intent = this.getPackageManager().getLaunchIntentForPackage(spot);
        if (intent == null) {
            intent = fallback;
        }
        return intent == null ? null : PendingIntent.getActivity(this, requestCode, intent, PendingIntent.FLAG_UPDATE_CURRENT);
    }

    /**
     * Each minute's tick. It starts from a fresh RemoteViews, since the shared one would keep every
     * minute's clock bitmap.
     */
    final void updateClock() {
        this.views = null;
        this.updateWidget();
    }

    /** 时钟字体改变: the font is read whenever the clock is drawn. */
    final void applyClockFont() {
        this.updateClock();
    }

    /**
     * 后台刷新天气
     */
    final void fetchWeather() {
        WeatherLoader.load(this, this.weatherCache.getCurrentAreaId(), new ClockSimpleWidgetCallback(this));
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
        int aimIndex = 0;
        for (int i = 0; i < areas.size(); i++) {
            if (areas.get(i).getId().equals(currentId)) {
                aimIndex = i;
                break;
            }
        }
        String nextId = areas.get((aimIndex + 1) % areas.size()).getId();
        this.weatherCache.setCurrentArea(currentId, 0);
        this.weatherCache.setCurrentArea(nextId, 1);

        AppRefresher.updateWidgets(this);
        AppRefresher.updateNotification(this);
        AppRefresher.updateLiveWallpaper(this);

        if (!this.weatherCache.hasWeather(nextId) || this.weatherCache.isWeatherExpired(nextId)) {
            this.fetchWeather();
        }
        this.updateWidget();
    }

    public RemoteViews getViews() {
        if (this.views == null) {
            this.views = new RemoteViews(this.getPackageName(), R.layout.widget_clock_simple);
        }
        return this.views;
    }

    public ComponentName getComponentName() {
        if (this.componentName == null) {
            this.componentName = new ComponentName(this, WidgetClockSimpleReceiver.class);
        }
        return this.componentName;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        this.appWidgetManager = AppWidgetManager.getInstance(this);

        this.widgetReceiver = new ClockSimpleWidgetReceiver(this);
        IntentFilter filter = new IntentFilter();
        filter.addAction("dorvidor.app.pureweather.action_update_widget_weather");
        filter.addAction("dorvidor.app.pureweather.action_update_widget_text_color");
        filter.addAction("dorvidor.app.pureweather.action_set_widget_click_listener");
        filter.addAction("dorvidor.app.pureweather.action_change_current_city_widget_clock_simple");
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
        this.updateWidget();
        return START_STICKY;
    }
}
