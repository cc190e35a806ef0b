/*
 * Keeps the no-clock tiny widget in step with cached weather and settings, using one RemoteViews
 * shared by its methods. After onCreate sets up settings, cache and widget manager, a registered
 * receiver routes broadcasts to updateWidget, applyTextColor, setClickActions and cycleCity, and
 * weather-load callbacks call updateWidget. Each method pushes the shared views to all widget
 * instances once done.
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
import dorvidor.app.pureweather.entity.Area;
import dorvidor.app.pureweather.entity.WeatherInfo;
import dorvidor.app.pureweather.receiver.WidgetNoClockTinyReceiver;
import dorvidor.app.pureweather.ui.HomeActivity;

import java.util.ArrayList;

/**
 * Drives the no-clock tiny widget. A cached RemoteViews, started afresh on each refresh, is
 * updated and pushed to all widgets of WidgetNoClockTinyReceiver.
 */
public class WidgetNoClockTinyService extends BaseService {

    /**
     * Assigned in onCreate; all methods that push views read it, so they need onCreate to have run
     * first.
     */
    private AppWidgetManager appWidgetManager;
    private RemoteViews views;
    private ComponentName componentName;
    private NoClockTinyReceiver widgetReceiver;

    /**
     * 刷新组件
     */
    final void updateWidget() {
        // Colors are reapplied on each refresh. applyTextColor also sets the background, so it is
        // applied twice. A fresh RemoteViews, with the click actions set again, keeps earlier
        // refreshes' actions out.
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

        // TextUtils.isEmpty counts null and "" alike as no city. rl_init above is hidden on every
        // path, leaving the no-city, no-data or data layout.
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
                // Type and temperature share one view, two spaces apart: type Sunny at 23 degrees
                // shows "Sunny  23°C".
                String type = weatherInfo.getType();
                // The icon is chosen from the weather type string and later tinted by the color
                // filter applyTextColor put on iv_typeIcon.
                int resId = WeatherIconHelper.getIconRes(this, type, true, false);
                views.setImageViewResource(R.id.iv_typeIcon, resId);

                //城市名
                views.setTextViewText(R.id.tv_city, AreaNames.getName(cityId));

                //天气和气温
                views.setTextViewText(R.id.tv_typeAndTemp, type + "  " + weatherInfo.getTemperature() + "°C");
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

        //设置文字颜色
        int textColor = this.appSettings.getInt("desk_widget_text_color");
        // One setting colors the icon and all four text views, including the hidden no-data and
        // no-city texts, so they are right when shown later.
        views.setInt(R.id.iv_typeIcon, "setColorFilter", textColor);
        views.setInt(R.id.tv_city, "setTextColor", textColor);
        views.setInt(R.id.tv_typeAndTemp, "setTextColor", textColor);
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
        // Returns null when the stored package has no launcher entry, as when it is not installed,
        // and the home activity opens instead.
        Intent intentActivity = packageManager.getLaunchIntentForPackage(packName);
        intentActivity = intentActivity != null
                ? intentActivity
                : new Intent(this, HomeActivity.class);
        // The uptime cast to int is the request code, so calls usually get distinct
        // PendingIntents. FLAG_UPDATE_CURRENT only replaces one with the same code.
        PendingIntent pi = PendingIntent.getActivity(this,
                (int) SystemClock.uptimeMillis(),
                intentActivity,
                PendingIntent.FLAG_UPDATE_CURRENT);
        views.setOnClickPendingIntent(R.id.rl_dataArea, pi);

        //城市点击事件
        Intent intentChange = new Intent("dorvidor.app.pureweather.action_change_current_city_widget_no_clock_tiny");
        // NoClockTinyReceiver turns this broadcast into cycleCity when the city name is tapped.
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
        // Uses the area current at call time; NoClockTinyCallback redraws the widget however the
        // load ends.
        WeatherLoader.load(this, this.weatherCache.getCurrentAreaId(), new NoClockTinyCallback(this));
    }

    /**
     * 切换到下一个城市
     */
    final void cycleCity() {
        ArrayList<Area> areas = this.weatherCache.getAreas();
        Area currentArea = this.weatherCache.getCurrentArea();
        // Nothing to switch with fewer than two areas, so no state changes and nothing is
        // refreshed.
        if (areas.size() <= 1) {
            //如果只有一个地方直接返回
            return;
        }

        // If the current area is not found, currentIndex stays 0, so the next area is index 1.
        int currentIndex = 0;
        for (int i = 0; i < areas.size(); i++) {
            String areaId = areas.get(i).getId();
            if (areaId.equals(currentArea.getId())) {
                currentIndex = i;
                break;
            }
        }

        // Modulo wraps past the end: four areas with current index 3 give (3 + 1) % 4 = 0.
        int nextIndex = (currentIndex + 1) % areas.size();
        Area nextArea = AreaNames.getArea(areas.get(nextIndex).getId());
        // Old area with 0, then next area with 1. The load and redraw below use getCurrentAreaId,
        // so they follow the next area only once these calls make it current.
        this.weatherCache.setCurrentArea(currentArea.getId(), 0);
        this.weatherCache.setCurrentArea(nextArea.getId(), 1);

        AppRefresher.updateWidgets(this);
        AppRefresher.updateNotification(this);
        AppRefresher.updateLiveWallpaper(this);

        //先尝试更新数据
        if (this.weatherCache.hasWeather(nextArea.getId())) {
            // Expired cached weather is reloaded at once, and fresh weather needs no load. With
            // nothing cached, the load is posted instead.
            if (this.weatherCache.isWeatherExpired(nextArea.getId())) {
                this.fetchWeather();
            }
        } else {
            // The Handler uses the current thread's Looper, the main thread for registered
            // receivers. The posted load therefore runs after updateWidget below shows the no-data
            // layout.
            new Handler().post(new NoClockTinyRefreshTask(this));
        }

        //刷新组件
        this.updateWidget();
    }

    /**
     * Built again on each refresh and reused until the next, so all changes go to the same instance.
     */
    public RemoteViews getViews() {
        // updateWidget sets the field to null, so the next call here builds a new RemoteViews from
        // the tiny layout.
        if (views == null) {
            this.views = new RemoteViews(this.getPackageName(), R.layout.widget_no_clock_tiny);
        }

        return this.views;
    }

    public ComponentName getComponentName() {
        // One ComponentName for the provider lets updateAppWidget update every placed tiny widget
        // in one call.
        if (this.componentName == null) {
            this.componentName = new ComponentName(this, WidgetNoClockTinyReceiver.class);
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

        // These fields must exist before setClickActions below reads settings and calls the widget
        // manager.
        this.appSettings = AppSettings.getInstance(this);
        this.weatherCache = AreaSelector.getInstance(this);
        this.appWidgetManager = AppWidgetManager.getInstance(this);

        //初始化时设置点击事件
        this.setClickActions();

        //注册更新广播
        this.widgetReceiver = new NoClockTinyReceiver(this);
        IntentFilter filter = new IntentFilter();
        filter.addAction("dorvidor.app.pureweather.action_update_widget_weather");
        filter.addAction("dorvidor.app.pureweather.action_update_widget_text_color");
        filter.addAction("dorvidor.app.pureweather.action_set_widget_click_listener");
        filter.addAction("dorvidor.app.pureweather.action_change_current_city_widget_no_clock_tiny");
        this.registerReceiver(this.widgetReceiver, filter);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        //取消注册广播
        if (this.widgetReceiver != null) {
            // Exceptions from unregistering, for example when the receiver is not registered, are
            // swallowed so destruction continues.
            try {
                this.unregisterReceiver(this.widgetReceiver);
            } catch (Exception e) {
            }
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Every start request, including a sticky restart with a null intent, redraws the widget
        // without reading the intent.
        this.updateWidget();

        // With START_STICKY the system recreates the service after killing it, so onCreate and
        // this method run again.
        return START_STICKY;
    }
}
