/*
 * Schedules daily morning and evening weather reminders and posts them as notifications.
 * scheduleReminders reads both times from settings as "HH:mm", moves any time already past to
 * tomorrow, and arms only the earlier one with AlarmManager. The alarm is a broadcast carrying
 * remind type 0 or 1. Its action is one of those registered for RemindReceiver in onCreate,
 * together with a reminder-time-change action and system time changes. showTodayNotification and
 * showTomorrowNotification read the current area's daily forecasts, add advice by weather type,
 * and post a high-priority notification keyed by the numeric area id.
 */
package dorvidor.app.pureweather.service;

import android.app.AlarmManager;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.IBinder;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;

import dorvidor.app.pureweather.R;
import dorvidor.app.pureweather.data.local.AppSettings;
import dorvidor.app.pureweather.data.local.AreaNames;
import dorvidor.app.pureweather.data.local.AreaSelector;
import dorvidor.app.pureweather.entity.DailyForecast;
import dorvidor.app.pureweather.ui.HomeActivity;
import dorvidor.app.pureweather.util.WeekdayHelper;

import java.util.ArrayList;
import java.util.Calendar;

public class RemindService extends BaseService {

    /**
     * Hour and minute strings filled by loadRemindTimes. The time getters parse them, so they must
     * be loaded first.
     */
    private String morningHour;
    private String morningMinute;
    private String eveningHour;
    private String eveningMinute;
    private AlarmManager alarmManager;
    /**
     * After scheduleReminders, only one of these two is non-null, because only the earlier alarm
     * is armed.
     */
    private PendingIntent morningIntent;
    private PendingIntent eveningIntent;

    /** BroadcastReceiver */
    private RemindReceiver remindReceiver;


    /* 已收藏地区中查到是第几天,但还是检测是不是越界 */
    private int indexOfToday(String areaId) {
        String todayName = WeekdayHelper.getWeekName(Calendar.getInstance().get(Calendar.DAY_OF_WEEK));
        ArrayList<DailyForecast> dailies = weatherCache.getDailyForecasts(areaId);

        // Keeps the last match; with no match it stays 0.
        int lastDailyIndex = 0;
        for (int i = 0; i < dailies.size(); i++) {
            if (todayName.equals(dailies.get(i).getWeek())) {
                lastDailyIndex = i;
            }
        }

        // Example: with five forecasts and today at index 4, this returns 0, so the tomorrow
        // lookup reads index 1 instead of the out-of-range index 5. With today at index 2 it
        // returns 2, and tomorrow reads index 3.
        return lastDailyIndex == dailies.size() - 1 ? 0 : lastDailyIndex;
    }

    /**
     * Requires cached weather and at least index + 2 forecasts. The notification id is
     * Integer.parseInt(areaId), so a non-numeric area id throws NumberFormatException.
     */
    final void showTomorrowNotification() {
        String areaId = weatherCache.getCurrentAreaId();
        if (hasCachedWeather()) {
            int index = indexOfToday(areaId);
            DailyForecast daily = weatherCache.getDailyForecasts(areaId).get(index + 1);

            StringBuilder remindContent = new StringBuilder();
            // Content starts like "小雨   12 ~ 18 °C   ", and the advice is appended after it.
            remindContent.append(daily.getWeatherType()).append("   ").append(daily.getLowTemp()).append(" ~ ").append(daily.getHighTemp()).append(" °C").append("   ");
            // 最高温度
            int highTemp = 0;
            // A non-numeric high temperature leaves highTemp at 0, so the heat advice is skipped.
            try {
                highTemp = Integer.parseInt(daily.getHighTemp());
            } catch (Exception ignored) {
            }

            // The checks run in this order, so a type containing both 雨 and 雪 gets the rain
            // advice. A type matching none of them gets no advice.
            if (daily.getWeatherType().contains("雨")) {
                remindContent.append("出门不要忘记带一把雨伞");
            } else if (daily.getWeatherType().contains("雪")) {
                remindContent.append("有雪的天气小心地滑，注意防范");
            } else if (daily.getWeatherType().contains("霾")) {
                remindContent.append("雾霾天气少出门，避免户外活动，尽量待在室内");
            } else if (daily.getWeatherType().contains("多云") || daily.getWeatherType().contains("晴")) {
                // For 晴 or 多云, a high of 33 or more gets the heat advice: 35 does, 32 does not.
                if (highTemp >= 33) {
                    remindContent.append("高温天气尽量避免户外运动，尽可能待在室内。户外工作时，应采取有效防护措施。");
                } else {
                    remindContent.append("晴好天气记得多出去走走，适量运动，有益健康~");
                }
            } else if (daily.getWeatherType().contains("阴")) {
                remindContent.append("阴沉沉的天气，记得保持一个好的心情哟~");
            }

            String contentTitle = AreaNames.getName(areaId) + " 明日天气";
            String contentText = remindContent.toString();

            Uri ringUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

            // The notification id is the numeric area id, so today's and tomorrow's reminders for
            // one area share an id and the later one replaces the earlier. The request code, the
            // current time truncated to int, keeps each content intent separate.
            NotificationCompat.Builder builder = new NotificationCompat.Builder(this);
            builder.setSmallIcon(R.drawable.ic_weather_tip) // 状态栏
                    .setTicker(contentTitle) // 通知首次出现在通知栏，带上升动画效果的
                    .setContentTitle(contentTitle) // 标题
                    .setContentText(contentText)  // 内容
                    .setStyle(new NotificationCompat.BigTextStyle().bigText(contentText)) // 显示多行
                    .setSound(ringUri) // 自定义铃声
                    .setAutoCancel(true)
                    .setPriority(NotificationCompat.PRIORITY_HIGH)
                    .setContentIntent(PendingIntent
                            .getActivity(this, (int) System.currentTimeMillis(), new Intent(this, HomeActivity.class), PendingIntent.FLAG_UPDATE_CURRENT));

            ((NotificationManager) getSystemService(NOTIFICATION_SERVICE)).notify(Integer.parseInt(areaId), builder.build());
        }
    }

    /**
     * 不管是明日还是今日都要先判断一下已收藏地区是否存有数据
     */
    final void showTodayNotification() {
        // Follows the same flow as the tomorrow reminder but uses the matched index itself. When
        // today is the last forecast, indexOfToday returns 0, so the first entry is shown.
        String areaId = weatherCache.getCurrentAreaId();
        if (hasCachedWeather()) {
            int index = indexOfToday(areaId);
            DailyForecast daily = weatherCache.getDailyForecasts(areaId).get(index);

            StringBuilder remindContent = new StringBuilder();
            remindContent.append(daily.getWeatherType()).append("   ").append(daily.getLowTemp()).append(" ~ ").append(daily.getHighTemp()).append(" °C").append("   ");
            // 最高温度
            int highTemp = 0;
            try {
                highTemp = Integer.parseInt(daily.getHighTemp());
            } catch (Exception ignored) {
            }

            if (daily.getWeatherType().contains("雨")) {
                remindContent.append("出门不要忘记带一把雨伞");
            } else if (daily.getWeatherType().contains("雪")) {
                remindContent.append("有雪的天气小心地滑，注意防范");
            } else if (daily.getWeatherType().contains("霾")) {
                remindContent.append("雾霾天气少出门，避免户外活动，尽量待在室内");
            } else if (daily.getWeatherType().contains("多云") || daily.getWeatherType().contains("晴")) {
                if (highTemp >= 33) {
                    remindContent.append("高温天气尽量避免户外运动，尽可能待在室内。户外工作时，应采取有效防护措施。");
                } else {
                    remindContent.append("晴好天气记得多出去走走，适量运动，有益健康~");
                }
            } else if (daily.getWeatherType().contains("阴")) {
                remindContent.append("阴沉沉的天气，记得保持一个好的心情哟~");
            }

            String contentTitle = AreaNames.getName(areaId) + " 今日天气";
            String contentText = remindContent.toString();

            Uri ringUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

            NotificationCompat.Builder builder = new NotificationCompat.Builder(this);
            builder.setSmallIcon(R.drawable.ic_weather_tip) // 状态栏
                    .setTicker(contentTitle) // 通知首次出现在通知栏，带上升动画效果的
                    .setContentTitle(contentTitle) // 标题
                    .setContentText(contentText)  // 内容
                    .setStyle(new NotificationCompat.BigTextStyle().bigText(contentText)) // 显示多行
                    .setSound(ringUri) // 自定义铃声
                    .setAutoCancel(true)
                    .setPriority(NotificationCompat.PRIORITY_HIGH)
                    .setContentIntent(PendingIntent
                            .getActivity(this, (int) System.currentTimeMillis(), new Intent(this, HomeActivity.class), PendingIntent.FLAG_UPDATE_CURRENT));

            ((NotificationManager) getSystemService(NOTIFICATION_SERVICE)).notify(Integer.parseInt(areaId), builder.build());
        }
    }

    private boolean hasCachedWeather() {
        // 地区需要非空
        String areaId = weatherCache.getCurrentAreaId();
        // When this is false, neither the today nor the tomorrow reminder posts anything.
        return !TextUtils.isEmpty(areaId) && weatherCache.hasWeather(areaId);
    }

    final void scheduleReminders() {
        // Clears any alarm armed by an earlier call before arming a new one, so at most one
        // reminder alarm from this instance is pending.
        cancelAlarms();
        loadRemindTimes();
        long current = System.currentTimeMillis();
        long morning = getMorningTimeMillis();
        long evening = getEveningTimeMillis();

        // A time already past today moves to the same time tomorrow.
        if (morning < current) {
            morning = getNextMorningTimeMillis();
        }
        if (evening < current) {
            evening = getNextEveningTimeMillis();
        }

        // Example: at 10:00, with morning 07:30 and evening 21:00, morning moves to tomorrow 07:30
        // and evening stays at today 21:00, so the evening alarm is armed. Equal times fall to the
        // evening branch.
        if (morning < evening) {
            createMorningIntent();
            // RTC_WAKEUP takes wall-clock millis and wakes the device when the alarm fires.
            alarmManager.set(AlarmManager.RTC_WAKEUP, morning, morningIntent);
        } else {
            createEveningIntent();
            alarmManager.set(AlarmManager.RTC_WAKEUP, evening, eveningIntent);
        }
    }

    private void cancelAlarms() {
        // The null checks make repeated calls harmless, and resetting the fields stops a later
        // call from cancelling again.
        if (morningIntent != null) {
            alarmManager.cancel(morningIntent);
            morningIntent = null;
        }
        if (eveningIntent != null) {
            alarmManager.cancel(eveningIntent);
            eveningIntent = null;
        }
    }

    private void createMorningIntent() {
        Intent intent = new Intent("example.app.pureweather.action_remind_notification");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Extra value 0 marks a morning reminder; 1 marks an evening one.
        intent.putExtra("example.app.pureweather.extra_remind_type", 0);
        // PendingIntent matching ignores extras, so the distinct request codes 827 and 232 keep
        // the morning and evening intents from resolving to the same PendingIntent.
        morningIntent = PendingIntent.getBroadcast(this, 827, intent, 0);
    }

    private void createEveningIntent() {
        Intent intent = new Intent("example.app.pureweather.action_remind_notification");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("example.app.pureweather.extra_remind_type", 1);
        eveningIntent = PendingIntent.getBroadcast(this, 232, intent, 0);
    }

    /**
     * Returns today's date at the stored hour and minute with seconds and millis zeroed: "07" and
     * "30" give today 07:30:00.000 in the default time zone.
     */
    final long getMorningTimeMillis() {
        Calendar morningTime = Calendar.getInstance();
        morningTime.set(Calendar.HOUR_OF_DAY, Integer.parseInt(morningHour));
        morningTime.set(Calendar.MINUTE, Integer.parseInt(morningMinute));
        morningTime.set(Calendar.SECOND, 0);
        morningTime.set(Calendar.MILLISECOND, 0);
        return morningTime.getTimeInMillis();
    }

    /**
     * Adding one day before setting the time lets Calendar roll over month and year ends, such as
     * 31 December to 1 January.
     */
    private long getNextMorningTimeMillis() {
        Calendar morningTime = Calendar.getInstance();
        morningTime.add(Calendar.DAY_OF_MONTH, 1);
        morningTime.set(Calendar.HOUR_OF_DAY, Integer.parseInt(morningHour));
        morningTime.set(Calendar.MINUTE, Integer.parseInt(morningMinute));
        morningTime.set(Calendar.SECOND, 0);
        morningTime.set(Calendar.MILLISECOND, 0);
        return morningTime.getTimeInMillis();
    }

    final long getEveningTimeMillis() {
        Calendar eveningTime = Calendar.getInstance();
        eveningTime.set(Calendar.HOUR_OF_DAY, Integer.parseInt(eveningHour));
        eveningTime.set(Calendar.MINUTE, Integer.parseInt(eveningMinute));
        eveningTime.set(Calendar.SECOND, 0);
        eveningTime.set(Calendar.MILLISECOND, 0);
        return eveningTime.getTimeInMillis();
    }

    private long getNextEveningTimeMillis() {
        Calendar eveningTime = Calendar.getInstance();
        eveningTime.add(Calendar.DAY_OF_MONTH, 1);
        eveningTime.set(Calendar.HOUR_OF_DAY, Integer.parseInt(eveningHour));
        eveningTime.set(Calendar.MINUTE, Integer.parseInt(eveningMinute));
        eveningTime.set(Calendar.SECOND, 0);
        eveningTime.set(Calendar.MILLISECOND, 0);
        return eveningTime.getTimeInMillis();
    }

    /**
     * Expects values such as "07:30", which split into "07" and "30"; parseInt later reads "07" as
     * 7. A value without a colon yields one element and throws ArrayIndexOutOfBoundsException
     * here.
     */
    private void loadRemindTimes() {
        String[] time = appSettings.getString("morning_remind_time").split(":"); // :分开
        morningHour = time[0];
        morningMinute = time[1];

        time = appSettings.getString("evening_remind_time").split(":");
        eveningHour = time[0];
        eveningMinute = time[1];
    }

    @Override
    public void onCreate() {
        super.onCreate();
        weatherCache = AreaSelector.getInstance(this);
        appSettings = AppSettings.getInstance(this);

        remindReceiver = new RemindReceiver(this);
        IntentFilter filter = new IntentFilter();
        filter.addAction("example.app.pureweather.action_remind_time_change");
        filter.addAction(Intent.ACTION_TIME_CHANGED);
        filter.addAction("example.app.pureweather.action_remind_notification");
        // Registered before the first schedule, so the armed broadcast already has a receiver in
        // this service.
        registerReceiver(remindReceiver, filter);

        // Must be fetched before scheduleReminders, which calls set on it.
        alarmManager = (AlarmManager) getSystemService(ALARM_SERVICE);
        scheduleReminders();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (remindReceiver != null) {
            unregisterReceiver(remindReceiver);
        }
        // Cancels only the alarm this instance armed, tracked in morningIntent or eveningIntent.
        cancelAlarms();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return super.onStartCommand(intent, flags, startId);
    }
}
