/*
 * Keeps a persistent foreground notification showing the current area's weather, coloured by user
 * settings. updateNotification picks one of three layouts: no area chosen, an area without cached
 * weather, or full weather with an optional five-day expanded view. It republishes the result
 * under one fixed foreground id. bindWeatherViews fills the fields the collapsed and expanded
 * layouts share, and bindForecastViews reuses it and adds the forecast row. onCreate draws once,
 * then registers a receiver for a custom action plus time tick and time change broadcasts;
 * onDestroy unregisters it.
 */
package dorvidor.app.pureweather.service;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.os.SystemClock;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.RemoteViews;

import dorvidor.app.pureweather.R;
import dorvidor.app.pureweather.data.local.AppSettings;
import dorvidor.app.pureweather.data.local.AreaNames;
import dorvidor.app.pureweather.data.local.AreaSelector;
import dorvidor.app.pureweather.entity.DailyForecast;
import dorvidor.app.pureweather.entity.WeatherInfo;
import dorvidor.app.pureweather.ui.HomeActivity;
import dorvidor.app.pureweather.util.ColorUtils;
import dorvidor.app.pureweather.util.WeatherIconHelper;
import dorvidor.app.pureweather.util.WeekdayHelper;

import java.util.ArrayList;
import java.util.Calendar;

/**
 * 显示通知栏
 */
public class NotificationService extends BaseService {

    private NotificationManager notificationManager;
    private NotificationReceiver notificationReceiver;
    boolean isMetric;

    /**
     * Rebuilds the whole notification on each call with a new builder and new RemoteViews, so
     * nothing from an earlier layout carries over. weatherCache and appSettings must already be
     * set, which BaseService.onCreate does.
     */
    final void updateNotification() {
        /** 就一个builder */
        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this);
        notificationBuilder.setAutoCancel(false);

        // 自定义颜色
        int textColor = appSettings.getInt("notification_text_color");
        // Both colours are applied in every branch: the background to the root view, and the text
        // colour as text colour or as icon colour filter.
        int bgColor = appSettings.getInt("notification_background_color");

        // An empty or null area id means no area is chosen, and the outer else branch shows the
        // no-city message.
        String areaId = weatherCache.getCurrentAreaId();
        if (!TextUtils.isEmpty(areaId)) {
            if (weatherCache.hasWeather(areaId)) {
                // 普通模式
                RemoteViews smallContent = new RemoteViews(getPackageName(), R.layout.notification_normal);
                // 通知栏折叠大小
                notificationBuilder.setContent(smallContent);
                WeatherInfo weatherInfo = weatherCache.getWeatherInfo(areaId);
                // 折叠状态显示
                bindWeatherViews(smallContent, areaId, bgColor, textColor, weatherInfo);

                // 预报样式
                if (appSettings.getInt("notification_style") == 1) {
                    RemoteViews bigContent = new RemoteViews(getPackageName(), R.layout.notification_more);
                    notificationBuilder.setCustomBigContentView(bigContent);
                    bindForecastViews(bigContent, areaId, bgColor, textColor, weatherInfo);
                }

                String weatherAbstract = weatherInfo.getWeatherType();
                String weatherTemp = weatherInfo.getTemperature();
                // Fallback icon, kept when status_bar_display is 0 or unknown, or when mode 2
                // cannot parse the temperature.
                int iconID = R.drawable.ic_unknow;
                switch (appSettings.getInt("status_bar_display")) {
                    case 0:
                        // Mode 0 only lowers the priority to minimum; the small icon stays
                        // ic_unknow.
                        notificationBuilder.setPriority(NotificationCompat.PRIORITY_MIN);
                        break;
                    case 1:
                        iconID = WeatherIconHelper.getIconRes(this, weatherAbstract, true, false);
                        break;
                    case 2:
                        try {
                            // Mode 2 maps the temperature to a drawable by name: "23" gives
                            // ic_stat_temp_23 and "-5" gives ic_stat_temp_bz5. A non-numeric
                            // temperature throws here and keeps ic_unknow; a name with no matching
                            // drawable makes getIdentifier return 0.
                            int temp = Integer.parseInt(weatherTemp);
                            if (temp >= 0) {
                                iconID = getResources().getIdentifier("ic_stat_temp_" + weatherTemp, "drawable", getPackageName());
                            } else {
                                iconID = getResources().getIdentifier("ic_stat_temp_bz" + Math.abs(temp), "drawable", getPackageName());
                            }
                        } catch (Exception ignored) {
                        }
                        break;
                    default:
                        break;
                }
                notificationBuilder.setSmallIcon(iconID);
            } else {
                // An area is chosen but has no cached weather: the area name and the no-data text
                // are shown, the data block is visible, and the no-city message is hidden.
                notificationBuilder.setSmallIcon(R.drawable.ic_na);
                RemoteViews smallContent = new RemoteViews(getPackageName(), R.layout.notification_normal_nodata);
                notificationBuilder.setContent(smallContent);
                smallContent.setInt(R.id.rootView_notification, "setBackgroundColor", bgColor);
                smallContent.setTextViewText(R.id.tv_location, AreaNames.getName(areaId));
                smallContent.setInt(R.id.tv_location, "setTextColor", textColor);

                smallContent.setImageViewResource(R.id.iv_notifyNAIcon, R.drawable.ic_na);
                smallContent.setInt(R.id.iv_notifyNAIcon, "setColorFilter", textColor);

                smallContent.setInt(R.id.tv_noData, "setTextColor", textColor);
                smallContent.setViewVisibility(R.id.ll_data, View.VISIBLE);
                smallContent.setViewVisibility(R.id.tv_noCity, View.INVISIBLE);
            }
        } else {
            // No area is chosen: the data block is hidden and the no-city message is shown.
            notificationBuilder.setSmallIcon(R.drawable.ic_na);
            // 还没有数据
            RemoteViews smallContent = new RemoteViews(getPackageName(), R.layout.notification_normal_nodata);
            notificationBuilder.setContent(smallContent);
            smallContent.setInt(R.id.rootView_notification, "setBackgroundColor", bgColor);

            smallContent.setInt(R.id.tv_noCity, "setTextColor", textColor);

            smallContent.setImageViewResource(R.id.iv_notifyNAIcon, R.drawable.ic_na);
            smallContent.setInt(R.id.iv_notifyNAIcon, "setColorFilter", textColor);

            smallContent.setViewVisibility(R.id.ll_data, View.INVISIBLE);
            smallContent.setViewVisibility(R.id.tv_noCity, View.VISIBLE);
        }

        Intent startApp = new Intent(this, HomeActivity.class);
        // The request code is uptime truncated to int, so each rebuild normally asks for a
        // separate PendingIntent. FLAG_UPDATE_CURRENT refreshes one if it matches.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, (int) SystemClock.uptimeMillis(), startApp,
                PendingIntent.FLAG_UPDATE_CURRENT);
        notificationBuilder.setContentIntent(pendingIntent);

        // Reusing one id replaces the current foreground notification instead of stacking new
        // ones, and keeps the service in the foreground.
        startForeground(950827, notificationBuilder.build());
    }

    /**
     * Expects at least five daily forecasts, because slots 1 to 5 read indexes 0 to 4; fewer throw
     * IndexOutOfBoundsException. The ids tv_weekN, tv_tempN and iv_weatherN are looked up by name,
     * so the expanded layout must define all five of each.
     */
    private void bindForecastViews(RemoteViews bigView, String areaId, int bgColor, int textColor, WeatherInfo weatherInfo) {
        bindWeatherViews(bigView, areaId, bgColor, textColor, weatherInfo);

        /** 下划线 */
        bigView.setInt(R.id.view_divider, "setBackgroundColor", ColorUtils.withAlpha(textColor, 40));

        Resources resources = this.getResources();

        ArrayList<DailyForecast> dailies = weatherCache.getDailyForecasts(areaId);
        for (int i = 1; i <= 5; i++) {
            int tvWeekID = resources.getIdentifier("tv_week" + i, "id", getPackageName());
            bigView.setTextViewText(tvWeekID, dailies.get(i - 1).getWeek());
            bigView.setInt(tvWeekID, "setTextColor", textColor);
        }

        for (int i = 1; i <= 5; i++) {
            int tvTempID = resources.getIdentifier("tv_temp" + i, "id", getPackageName());
            // For example, a low of 12 and a high of 20 show as "12°/20°".
            bigView.setTextViewText(tvTempID, dailies.get(i - 1).getLowTemp() + "°/" + dailies.get(i - 1).getHighTemp() + "°");
            bigView.setInt(tvTempID, "setTextColor", textColor);
        }

        for (int i = 1; i <= 5; i++) {
            int ivWeatherID = resources.getIdentifier("iv_weather" + i, "id", getPackageName());
            // Only the first slot passes true as the third getIconRes argument, as the collapsed
            // icon does.
            boolean today = i == 1;
            bigView.setImageViewResource(ivWeatherID, WeatherIconHelper.getIconRes(this, dailies.get(i - 1).getWeatherType(), today, false));
            bigView.setInt(ivWeatherID, "setColorFilter", textColor);
        }

        // Finds the last forecast whose week name equals today's name from WeekdayHelper, with
        // index 0 as the default, and relabels that slot "今天". Example: weeks 周一, 周二, … with today
        // 周二 give index 1, so tv_week2 reads 今天. A match at index 5 or later targets tv_week6 or
        // higher.
        String weekDay = WeekdayHelper.getWeekName(Calendar.getInstance().get(Calendar.DAY_OF_WEEK));
        int index = 0;
        for (int i = 0; i < dailies.size(); i++) {
            if (weekDay.equals(dailies.get(i).getWeek())) {
                index = i;
            }
        }
        int tvWeekID = resources.getIdentifier("tv_week" + (index + 1), "id", getPackageName());
        bigView.setTextViewText(tvWeekID, "今天");
    }

    /**
     * Fills the fields the collapsed and expanded layouts share, so both layouts must contain
     * these ids.
     */
    private void bindWeatherViews(RemoteViews contentView, String areaId, int bgColor, int textColor, WeatherInfo weatherInfo) {
        contentView.setInt(R.id.rootView_notification, "setBackgroundColor", bgColor);
        contentView.setTextViewText(R.id.tv_location, AreaNames.getName(areaId));
        contentView.setInt(R.id.tv_location, "setTextColor", textColor);

        String abstracts = weatherInfo.getWeatherType();
        // Gives a line such as "晴  23°C  良". The air-quality part is empty when none is cached for
        // the area.
        contentView.setTextViewText(R.id.tv_typeAndTempAndAQI, abstracts + "  " + weatherInfo.getTemperature() + "°C  " + (weatherCache.hasAirQuality(areaId) ? weatherCache.getAirQuality(areaId).getQuality() : ""));
        contentView.setInt(R.id.tv_typeAndTempAndAQI, "setTextColor", textColor);

        contentView.setImageViewResource(R.id.iv_typeIcon, WeatherIconHelper.getIconRes(this, abstracts, true, false));
        contentView.setInt(R.id.iv_typeIcon, "setColorFilter", textColor);

        // The update time is inserted into the notification_str_refresh_time format string.
        contentView.setTextViewText(R.id.tv_updateTime, String.format(getString(R.string.notification_str_refresh_time), weatherInfo.getUpdateTime()));
        contentView.setInt(R.id.tv_updateTime, "setTextColor", textColor);

        // With no alarm, the text is set to empty explicitly, so the alarm field shows nothing.
        if (weatherCache.hasAlarm(areaId)) {
            contentView.setTextViewText(R.id.tv_alarm, weatherCache.getAlarmText(areaId));
            contentView.setInt(R.id.tv_alarm, "setTextColor", textColor);
        } else {
            contentView.setTextViewText(R.id.tv_alarm, "");
        }
    }

    @Override
    public void onCreate() {
        // super.onCreate already fills weatherCache and appSettings; the assignments below repeat
        // BaseService's calls.
        super.onCreate();

        appSettings = AppSettings.getInstance(this);
        isMetric = WeekdayHelper.isMetric(this);

        notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);

        weatherCache = AreaSelector.getInstance(this);
        // Draws the notification, and enters the foreground, before the receiver below is
        // registered.
        updateNotification();

        notificationReceiver = new NotificationReceiver(this);
        IntentFilter filter = new IntentFilter();
        filter.addAction("dorvidor.app.pureweather.action_show_notification");
        // ACTION_TIME_TICK arrives every minute and reaches only receivers registered in code, as
        // this one is.
        filter.addAction(Intent.ACTION_TIME_TICK);
        filter.addAction(Intent.ACTION_TIME_CHANGED);
        registerReceiver(notificationReceiver, filter);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onDestroy() {
        notificationManager.cancel(0);
        // The receiver is registered only at the end of onCreate, so it can still be null here.
        if (notificationReceiver != null) {
            unregisterReceiver(notificationReceiver);
        }
        super.onDestroy();
    }
}
