/*
 * Static helpers that let other screens ask the widgets, the ongoing notification, the live
 * wallpaper, the reminders and the background update to act again. Most methods send one broadcast
 * with a fixed action string and no target component. refreshWidgets instead sends explicit
 * APPWIDGET_UPDATE broadcasts to each provider, and updateService starts services according to
 * stored switches. No method keeps state, so calls can be repeated.
 */
package dorvidor.app.pureweather.util;

import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import dorvidor.app.pureweather.data.local.AppSettings;
import dorvidor.app.pureweather.receiver.WidgetClockSimpleReceiver;
import dorvidor.app.pureweather.receiver.WidgetClockWeekReceiver;
import dorvidor.app.pureweather.receiver.WidgetNoClockSimpleReceiver;
import dorvidor.app.pureweather.receiver.WidgetNoClockTinyReceiver;
import dorvidor.app.pureweather.service.AutoUpdateService;
import dorvidor.app.pureweather.service.NotificationService;
import dorvidor.app.pureweather.service.RemindService;

/**
 * Tells the parts of the app that show weather outside the app to redraw. Each method sends the
 * broadcast (or the service start) that one of the app's receivers listens for. RemindService
 * listens on example.app.pureweather.* actions, everything else on dorvidor.app.pureweather.*.
 */
public class AppRefresher {

    /** The widget services redraw weather, colours and text (their receivers' update action). */
    public static void updateWidgets(Context context) {
        // The action string must exactly match what the receivers register for; if only one side
        // changes, the broadcast reaches no one.
        context.sendBroadcast(new Intent("dorvidor.app.pureweather.action_update_widget_weather"));
    }

    /**
     * Sends APPWIDGET_UPDATE to each of the four widget providers with its placed widgets, so each
     * starts its service again (started or not) and that redraws. Used after the saved list changed.
     */
    public static void refreshWidgets(Context context) {
        // All four providers go through one loop, so a new widget kind needs its receiver added to
        // this array.
        Class<?>[] providers = {WidgetNoClockSimpleReceiver.class, WidgetNoClockTinyReceiver.class,
                WidgetClockSimpleReceiver.class, WidgetClockWeekReceiver.class};
        AppWidgetManager manager = AppWidgetManager.getInstance(context);
        for (Class<?> provider : providers) {
            // A new intent per provider, made explicit with setClass, so each provider receives
            // only its own widget ids.
            Intent intent = new Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE);
            intent.setClass(context, provider);
            // getAppWidgetIds gives an empty array for a provider with no placed widgets, and the
            // broadcast is still sent with that array.
            intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS,
                    manager.getAppWidgetIds(new ComponentName(context, provider)));
            context.sendBroadcast(intent);
        }
    }

    /** The widgets take the hot spots stored by WidgetClickEventActivity. */
    public static void refreshWidgetSpots(Context context) {
        context.sendBroadcast(new Intent("dorvidor.app.pureweather.action_set_widget_click_listener"));
    }

    /** The clock widgets redraw their time in the chosen font. */
    public static void updateClockWidgets(Context context) {
        context.sendBroadcast(new Intent("dorvidor.app.pureweather.action_widget_clock_font_style_change"));
    }

    /** NotificationService rebuilds the ongoing notification. */
    public static void updateNotification(Context context) {
        context.sendBroadcast(new Intent("dorvidor.app.pureweather.action_show_notification"));
    }

    /** The live wallpaper engine rebuilds its renderer. */
    public static void updateLiveWallpaper(Context context) {
        context.sendBroadcast(new Intent("dorvidor.app.pureweather.action_update_live_wallpaper"));
    }

    /** RemindService sets its alarm again from the stored reminder times. */
    public static void updateRemindAlarms(Context context) {
        context.sendBroadcast(new Intent("example.app.pureweather.action_remind_time_change"));
    }

    /**
     * Starts the background services whose settings are on: the ongoing notification, the
     * reminders and the automatic update. Starting one that runs already does no harm.
     */
    public static void updateService(Context context) {
        AppSettings settings = AppSettings.getInstance(context);
        // Each switch is checked on its own, so any mix of the three services can be started; a
        // switch that is off stops nothing.
        if (settings.getBoolean("notification_service")) {
            context.startService(new Intent(context, NotificationService.class));
        }
        if (settings.getBoolean("weather_remind")) {
            context.startService(new Intent(context, RemindService.class));
        }
        if (settings.getBoolean("auto_update_weather")) {
            context.startService(new Intent(context, AutoUpdateService.class));
        }
    }

    /**
     * The current area may have changed: the notification and the live wallpaper follow it (the
     * widgets get refreshWidgets).
     */
    public static void refreshCityData(Context context) {
        // The notification broadcast goes first, then the wallpaper one; they are separate
        // broadcasts, so neither waits for the other.
        updateNotification(context);
        updateLiveWallpaper(context);
    }

    /** AutoUpdateService, when running, fetches the weather of the areas its mode names now. */
    public static void refreshWeatherData(Context context) {
        context.sendBroadcast(new Intent("dorvidor.app.pureweather.action_background_update"));
    }
}
