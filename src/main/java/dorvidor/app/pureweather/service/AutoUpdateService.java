/*
 * On creation it seeds knownAlarms from the cache, registers AutoUpdateReceiver and sets the
 * repeating alarm. The receiver then calls scheduleUpdates, refreshWeather or notifyNewAlarms.
 * Fetches go through WidgetService, and each successful fetch comes back as a widget-update
 * broadcast that triggers the alarm check. onDestroy removes both the receiver and the alarm.
 */
package dorvidor.app.pureweather.service;

import android.app.AlarmManager;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.SystemClock;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;

import dorvidor.app.pureweather.R;
import dorvidor.app.pureweather.data.local.AreaNames;
import dorvidor.app.pureweather.ui.HomeActivity;
import dorvidor.app.pureweather.ui.SettingsActivity;

import java.util.Calendar;
import java.util.HashMap;

/**
 * Refreshes weather in the background every autoRefreshIntervals[auto_update_weather_interval]
 * ms: the current area (auto_update_weather_mode 0) or every saved area (1). With
 * night_refresh_mode off nothing is fetched from 23:00 to 7:00. Each fetch that succeeds redraws the
 * widgets, the notification and the wallpaper (WidgetService). With alarm_notification on, an alarm
 * text that a fetch brings is posted once as a notification.
 */
public class AutoUpdateService extends BaseService {

    private AlarmManager alarmManager;
    private PendingIntent updateIntent;
    private AutoUpdateReceiver updateReceiver;
    private WidgetService widgetService;
    /** Each area's alarm text as last seen ("" for none), so an alarm is posted only when new. */
    private final HashMap<String, String> knownAlarms = new HashMap<>();

    @Override
    public void onCreate() {
        super.onCreate();
        alarmManager = (AlarmManager) getSystemService(ALARM_SERVICE);
        widgetService = new WidgetService(this);
        // Seeding with the cached alarm texts stops alarms already known at start from being
        // posted again.
        for (String id : weatherCache.getCityIds()) {
            knownAlarms.put(id, weatherCache.getAlarmText(id));
        }

        updateReceiver = new AutoUpdateReceiver(this);
        IntentFilter filter = new IntentFilter();
        filter.addAction("dorvidor.app.pureweather.action_background_update");
        // WidgetRefreshCallback sends it after each fetch that succeeds.
        filter.addAction("dorvidor.app.pureweather.action_update_widget_weather");
        registerReceiver(updateReceiver, filter);

        // Each (re)creation of the service therefore restarts the interval count.
        scheduleUpdates();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Sticky, so the system recreates the service after killing it, and onCreate sets
        // everything up again.
        return START_STICKY;
    }

    /** One repeating alarm with the stored interval, the first one interval from now. */
    final void scheduleUpdates() {
        if (updateIntent != null) {
            // Removes the previous alarm so that only one repeating alarm exists.
            alarmManager.cancel(updateIntent);
        }
        // The setting is an index into autoRefreshIntervals, not a duration.
        long interval = SettingsActivity.autoRefreshIntervals[appSettings.getInt("auto_update_weather_interval")];
        // Uses the same action and request code each time, so this intent matches the one
        // cancelled above and in onDestroy.
        updateIntent = PendingIntent.getBroadcast(this, 0, new Intent("dorvidor.app.pureweather.action_background_update"), 0);
        // Elapsed time ignores wall-clock changes, and WAKEUP wakes the device. For example, an
        // interval of 3600000 ms fires first one hour from now, then hourly.
        alarmManager.setRepeating(AlarmManager.ELAPSED_REALTIME_WAKEUP, SystemClock.elapsedRealtime() + interval,
                interval, updateIntent);
    }

    final void refreshWeather() {
        int hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
        // Example: at 23:30 (hour 23) or 6:59 (hour 6) nothing is fetched; at 7:00 the fetch runs.
        if (!appSettings.getBoolean("night_refresh_mode") && (hour >= 23 || hour < 7)) {
            return;
        }
        // Any mode other than 1 refreshes only the current area.
        if (appSettings.getInt("auto_update_weather_mode") == 1) {
            widgetService.refreshAllAreas();
        } else {
            widgetService.refreshCurrentArea();
        }
    }

    /** Posts each saved area's alarm text that differs from the one last seen. */
    final void notifyNewAlarms() {
        NotificationManager manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        for (String id : weatherCache.getCityIds()) {
            String text = weatherCache.getAlarmText(id);
            // put returns the previous value, which is null for an area not seen before, so a new
            // area's alarm counts as new.
            String known = knownAlarms.put(id, text);
            // knownAlarms is updated even when alarm_notification is off. Turning the setting on
            // later therefore does not post alarms already seen. An emptied text resets the entry,
            // so a returning alarm is posted again.
            if (TextUtils.isEmpty(text) || text.equals(known) || !appSettings.getBoolean("alarm_notification")) {
                continue;
            }
            String title = getString(R.string.notification_alarm_title, AreaNames.getName(id));
            // Tapping opens HomeActivity and dismisses the notification. A newer alarm for the
            // same area replaces it, because tag and id repeat.
            NotificationCompat.Builder builder = new NotificationCompat.Builder(this);
            builder.setSmallIcon(R.drawable.ic_weather_tip)
                    .setTicker(title)
                    .setContentTitle(title)
                    .setContentText(text)
                    .setStyle(new NotificationCompat.BigTextStyle().bigText(text))
                    .setAutoCancel(true)
                    .setContentIntent(PendingIntent.getActivity(this, 0, new Intent(this, HomeActivity.class),
                            PendingIntent.FLAG_UPDATE_CURRENT));
            // The tag keeps these apart from the reminders, which use the same area ids.
            manager.notify("alarm", Integer.parseInt(id), builder.build());
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (updateReceiver != null) {
            unregisterReceiver(updateReceiver);
        }
        if (updateIntent != null) {
            // Stops the alarm from sending broadcasts that no receiver handles any longer.
            alarmManager.cancel(updateIntent);
        }
    }
}
