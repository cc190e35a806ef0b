/*
 * Keeps the no-clock simple home-screen widget in step with cached weather and settings. After
 * onCreate sets up settings, cache and widget manager, a registered receiver routes broadcasts to
 * updateWidget, applyTextColor, setClickActions or cycleCity. Weather loads report back through a
 * callback that calls updateWidget, which picks the no-city, no-data or data-area layout. Each
 * method pushes the shared RemoteViews once its own changes are made.
 */
package dorvidor.app.pureweather.service;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.IBinder;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.View;
import android.widget.RemoteViews;

import dorvidor.app.pureweather.R;
import dorvidor.app.pureweather.data.local.AppSettings;
import dorvidor.app.pureweather.data.local.AreaNames;
import dorvidor.app.pureweather.data.local.AreaSelector;
import dorvidor.app.pureweather.loader.WeatherLoader;
import dorvidor.app.pureweather.util.AppRefresher;
import dorvidor.app.pureweather.util.WeatherIconHelper;
import dorvidor.app.pureweather.entity.AirQuality;
import dorvidor.app.pureweather.entity.Area;
import dorvidor.app.pureweather.entity.WeatherInfo;
import dorvidor.app.pureweather.receiver.WidgetNoClockSimpleReceiver;
import dorvidor.app.pureweather.ui.HomeActivity;

import java.util.ArrayList;

/**
 * Drives the no-clock simple home-screen widget. A cached RemoteViews, started afresh on each
 * refresh, collects the changes and is pushed to all widgets of WidgetNoClockSimpleReceiver through
 * AppWidgetManager.
 */
public class WidgetNoClockSimpleService extends BaseService {

    /**
     * Set in onCreate; every method that pushes views reads it, so none of them may run before
     * onCreate.
     */
    private AppWidgetManager appWidgetManager;
    private RemoteViews views;
    private ComponentName componentName;
    private NoClockSimpleReceiver widgetReceiver;

    /**
     * 刷新组件
     */
    final void updateWidget() {
        // Colors are reapplied on every refresh so that they follow the current settings.
        // applyTextColor itself applies the background too, so the background is set twice here.
        // A fresh RemoteViews, with the click actions set again, keeps earlier refreshes' actions out.
        this.views = null;
        ComponentName cn = this.getComponentName();
        RemoteViews views = this.getViews();
        this.setClickActions();

        //设置文字颜色
        this.applyTextColor();
        //设置背景颜色
        this.applyBackground();

        String cityId = this.weatherCache.getCurrentAreaId();

        //隐藏初始化布局
        views.setViewVisibility(R.id.rl_init, View.INVISIBLE);

        // TextUtils.isEmpty counts null and "" alike as no city. rl_init is hidden on every path,
        // leaving the no-city, no-data or data-area layout.
        if (!TextUtils.isEmpty(cityId)) {
            //有添加城市
            //隐藏没有城市布局
            views.setViewVisibility(R.id.rl_noCity, View.INVISIBLE);

            if (this.weatherCache.hasWeather(cityId)) {
                //有城市和天气数据
                //隐藏没有数据布局
                views.setViewVisibility(R.id.rl_noData, View.INVISIBLE);
                //显示数据区域
                views.setViewVisibility(R.id.rl_dataArea, View.VISIBLE);

                //有城市有天气数据
                //天气图标
                WeatherInfo weatherInfo = this.weatherCache.getWeatherInfo(cityId);
                String type = weatherInfo.getType();
                // The icon resource is looked up from the weather type string and is tinted by the
                // color filter applyTextColor set on iv_typeIcon.
                int resId = WeatherIconHelper.getIconRes(this, type, true, false);
                views.setImageViewResource(R.id.iv_typeIcon, resId);

                //城市名
                views.setTextViewText(R.id.tv_city, AreaNames.getName(cityId));

                // Type plus optional air quality, two spaces apart. Type Cloudy with quality Good
                // and AQI 62 gives "Cloudy  Good  62"; without air-quality data it is just
                // "Cloudy".
                StringBuilder airQualityStrBuilder = new StringBuilder();
                //天气类型
                airQualityStrBuilder.append(type);
                //天气和空气质量
                if (this.weatherCache.hasAirQuality(cityId)) {
                    AirQuality airQuality = this.weatherCache.getAirQuality(cityId);
                    airQualityStrBuilder.append("  " + airQuality.getQuality() + "  " + airQuality.getAqi());
                }
                views.setTextViewText(R.id.tv_typeAndAQI, airQualityStrBuilder.toString());

                //当前温度
                views.setTextViewText(R.id.tv_temp, weatherInfo.getTemperature() + "°");
            } else {
                //没有天气数据
                //显示没有数据布局
                views.setViewVisibility(R.id.rl_noData, View.VISIBLE);
                //隐藏数据区域
                views.setViewVisibility(R.id.rl_dataArea, View.INVISIBLE);
            }
        } else {
            //没有添加城市
            //显示没有城市布局
            views.setViewVisibility(R.id.rl_noCity, View.VISIBLE);
            //隐藏没有数据布局
            views.setViewVisibility(R.id.rl_noData, View.INVISIBLE);
            //隐藏数据区域
            views.setViewVisibility(R.id.rl_dataArea, View.INVISIBLE);
        }

        //更新
        this.appWidgetManager.updateAppWidget(cn, views);
    }

    /**
     * 设置文字颜色
     */
    final void applyTextColor() {
        //获取组件元素
        ComponentName cn = this.getComponentName();
        RemoteViews views = this.getViews();

        //设置背景颜色
        this.applyBackground();

        // One color from settings tints the icon and all five text views, including the no-data
        // and no-city texts, so they are right whenever they are shown.
        int textColor = this.appSettings.getInt("desk_widget_text_color");
        views.setInt(R.id.iv_typeIcon, "setColorFilter", textColor);
        views.setInt(R.id.tv_city, "setTextColor", textColor);
        views.setInt(R.id.tv_typeAndAQI, "setTextColor", textColor);
        views.setInt(R.id.tv_temp, "setTextColor", textColor);
        views.setInt(R.id.tv_noData, "setTextColor", textColor);
        views.setInt(R.id.tv_noCity, "setTextColor", textColor);

        //刷新
        this.appWidgetManager.updateAppWidget(cn, views);
    }

    /**
     * 应用背景颜色
     */
    private void applyBackground() {
        //获取组件元素
        ComponentName cn = this.getComponentName();
        RemoteViews views = this.getViews();

        views.setInt(R.id.rootView_widget, "setBackgroundColor", this.appSettings.getInt("widget_bg_color"));

        //刷新
        this.appWidgetManager.updateAppWidget(cn, views);
    }

    //设置点击行为
    final void setClickActions() {
        //获取组件元素
        ComponentName cn = this.getComponentName();
        RemoteViews views = this.getViews();

        //data区域点击跳转打开其他app或者主界面
        String packName = this.appSettings.getString("widget_other_spot");
        PackageManager packageManager = this.getPackageManager();
        // Null when the package stored for the data-area click has no launch intent, as when it is
        // not installed; the home activity opens instead.
        Intent intentActivity = packageManager.getLaunchIntentForPackage(packName);
        intentActivity = intentActivity != null
                ? intentActivity
                : new Intent(this, HomeActivity.class);
        // The uptime cast to int is the request code, so calls usually get distinct
        // PendingIntents. FLAG_UPDATE_CURRENT only replaces an existing one with the same code.
        PendingIntent pi = PendingIntent.getActivity(this,
                (int) SystemClock.uptimeMillis(),
                intentActivity,
                PendingIntent.FLAG_UPDATE_CURRENT);
        views.setOnClickPendingIntent(R.id.rl_dataArea, pi);

        //城市点击事件
        Intent intentChange = new Intent("dorvidor.app.pureweather.action_change_current_city_widget_no_clock_simple");
        // Broadcast that NoClockSimpleReceiver turns into cycleCity, so tapping the city name
        // switches city while the service is running.
        pi = PendingIntent.getBroadcast(this,
                (int) SystemClock.uptimeMillis(),
                intentChange,
                PendingIntent.FLAG_UPDATE_CURRENT);
        views.setOnClickPendingIntent(R.id.tv_city, pi);

        //刷新
        this.appWidgetManager.updateAppWidget(cn, views);
    }

    /**
     * 后台刷新天气
     */
    final void fetchWeather() {
        // Loads weather for whichever area is current when called; the callback redraws the widget
        // on success or failure.
        WeatherLoader.load(this, this.weatherCache.getCurrentAreaId(), new NoClockSimpleCallback(this));
    }

    /**
     * 切换到下一个城市
     */
    final void cycleCity() {
        ArrayList<Area> areas = this.weatherCache.getAreas();
        Area currentArea = this.weatherCache.getCurrentArea();
        // Zero or one area: returns before any state change or refresh.
        if (areas.size() <= 1) {
            //如果只有一个地方直接返回
            return;
        }

        // If the current area is not in the list, currentIndex stays 0 and the next area is index 1.
        int currentIndex = 0;
        for (int i = 0; i < areas.size(); i++) {
            String areaId = areas.get(i).getId();
            if (areaId.equals(currentArea.getId())) {
                currentIndex = i;
                break;
            }
        }

        // Wraps around the list: with three areas and the current one at index 2, nextIndex is (2
        // + 1) % 3 = 0, the first area.
        int nextIndex = (currentIndex + 1) % areas.size();
        Area nextArea = AreaNames.getArea(areas.get(nextIndex).getId());
        // The old area is passed 0, then the next area 1. fetchWeather and updateWidget below read
        // getCurrentAreaId, so they follow the next area only once these calls make it current.
        this.weatherCache.setCurrentArea(currentArea.getId(), 0);
        this.weatherCache.setCurrentArea(nextArea.getId(), 1);

        AppRefresher.updateWidgets(this);
        AppRefresher.updateNotification(this);
        AppRefresher.updateLiveWallpaper(this);

        //先尝试更新数据
        if (this.weatherCache.hasWeather(nextArea.getId())) {
            // Cached but expired weather is reloaded now, and fresh cached weather triggers no
            // load. Missing weather is loaded through a task posted to the Handler.
            if (this.weatherCache.isWeatherExpired(nextArea.getId())) {
                this.fetchWeather();
            }
        } else {
            // new Handler() binds to the calling thread's Looper, the main thread where registered
            // receivers run. The load therefore starts only after updateWidget below has drawn the
            // no-data layout.
            new Handler().post(new NoClockSimpleRefreshTask(this));
        }

        //刷新组件
        this.updateWidget();
    }

    /**
     * Created lazily and reused until the next refresh. Every method adds its actions to this
     * same instance.
     */
    public RemoteViews getViews() {
        // The null check lets updateWidget start afresh: it nulls the field, and the next call
        // here builds a new RemoteViews from the widget layout.
        if (views == null) {
            this.views = new RemoteViews(this.getPackageName(), R.layout.widget_no_clock_simple);
        }

        return this.views;
    }

    public ComponentName getComponentName() {
        // Names the widget provider, so updateAppWidget pushes to every placed instance of this
        // widget at once.
        if (this.componentName == null) {
            this.componentName = new ComponentName(this, WidgetNoClockSimpleReceiver.class);
        }

        return this.componentName;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // These three must be set before setClickActions below, which reads settings and pushes
        // through the widget manager.
        this.appSettings = AppSettings.getInstance(this);
        this.weatherCache = AreaSelector.getInstance(this);
        this.appWidgetManager = AppWidgetManager.getInstance(this);

        //初始化时设置点击事件
        this.setClickActions();

        //注册更新广播
        this.widgetReceiver = new NoClockSimpleReceiver(this);
        IntentFilter filter = new IntentFilter();
        filter.addAction("dorvidor.app.pureweather.action_update_widget_weather");
        filter.addAction("dorvidor.app.pureweather.action_update_widget_text_color");
        filter.addAction("dorvidor.app.pureweather.action_set_widget_click_listener");
        filter.addAction("dorvidor.app.pureweather.action_change_current_city_widget_no_clock_simple");
        this.registerReceiver(this.widgetReceiver, filter);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        //取消注册广播
        if (this.widgetReceiver != null) {
            // Any exception from unregistering, such as for a receiver that is not registered, is
            // swallowed so onDestroy finishes.
            try {
                this.unregisterReceiver(this.widgetReceiver);
            } catch (Exception e) {
            }
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Each start command redraws the widget. The intent is not read, so a sticky restart with
        // a null intent takes the same path.
        this.updateWidget();

        // START_STICKY asks the system to recreate the service after it is killed, rerunning
        // onCreate and this method.
        return START_STICKY;
    }
}
