/*
 * Wraps preference storage as a per-application singleton with a table of default values. Each
 * typed getter looks up the key's default, falls back to 0, false or "" when the key has none or
 * its default is of another type, and asks PreferenceUtils for the stored value. Writers go
 * straight to PreferenceUtils, and this class never writes the defaults themselves.
 */
package dorvidor.app.pureweather.data.local;

import android.content.Context;
import android.view.ContextThemeWrapper;

import java.util.HashMap;

import dorvidor.app.pureweather.R;
import dorvidor.app.pureweather.util.PreferenceUtils;
import dorvidor.app.pureweather.util.ThemeColors;

/**
 * 应用设置: the settings screen's values, kept through PreferenceUtils, each with its default.
 */
public class AppSettings {

    private static AppSettings instance;

    private final Context context;
    /**
     * Maps each key to its default value. The value's boxed type decides which getter can use it:
     * for example, getString on "auto_update_weather" gets "" because that default is a Boolean.
     */
    private final HashMap<String, Object> defaults = new HashMap<>();

    /**
     * Fills the defaults once per instance; the colour default needs a themed context, so building
     * an instance reads the app theme.
     */
    private AppSettings(Context context) {
        this.context = context;
        defaults.put("REAL_TIME_WEATHER_SOURCE", 0);
        defaults.put("alarm_notification", true);
        defaults.put("assign_live_wallpaper_weather_type", "晴");
        defaults.put("auto_update_weather", false);
        // index into SettingsActivity.autoRefreshIntervals: 1 hour
        defaults.put("auto_update_weather_interval", 1);
        defaults.put("auto_update_weather_mode", 0);
        defaults.put("desk_widget_text_color", 0xFFFFFFFF);
        defaults.put("evening_remind", true);
        defaults.put("evening_remind_time", "21:00");
        defaults.put("live_wallpaper_follow_current_weather_type", true);
        defaults.put("morning_remind", true);
        defaults.put("morning_remind_time", "07:00");
        defaults.put("night_refresh_mode", false);
        defaults.put("notification_background_color", 0x00FFFFFF);
        defaults.put("notification_service", false);
        defaults.put("notification_style", 0);
        // the settings' colour dialog offers the theme's text colour as the default
        defaults.put("notification_text_color",
                new ThemeColors(new ContextThemeWrapper(context, R.style.AppTheme)).getDefaultColor());
        defaults.put("status_bar_display", 1);
        defaults.put("weather_remind", false);
        defaults.put("widget_bg_color", 0x00FFFFFF);
        defaults.put("widget_clock_font_style", 0);
        defaults.put("widget_date_spot", "");
        // a package name to open; the app itself by default
        defaults.put("widget_other_spot", context.getPackageName());
        defaults.put("widget_time_spot", "");
    }

    /**
     * One instance per application context; a new application context gets a new instance.
     */
    public static synchronized AppSettings getInstance(Context context) {
        Context app = context.getApplicationContext();
        // Compares by identity, so a different application context replaces the instance along
        // with its defaults.
        if (instance == null || instance.context != app) {
            instance = new AppSettings(app);
        }
        return instance;
    }

    public int getInt(String key) {
        Object def = defaults.get(key);
        // For example, "desk_widget_text_color" yields 0xFFFFFFFF until another int is stored; an
        // unknown key yields 0.
        return PreferenceUtils.getInt(context, key, def instanceof Integer ? (Integer) def : 0);
    }

    public boolean getBoolean(String key) {
        Object def = defaults.get(key);
        return PreferenceUtils.getBoolean(context, key, def instanceof Boolean ? (Boolean) def : false);
    }

    public String getString(String key) {
        Object def = defaults.get(key);
        // Unknown keys, and keys with non-String defaults such as the int
        // "REAL_TIME_WEATHER_SOURCE", read as "" when nothing is stored.
        return PreferenceUtils.getString(context, key, def instanceof String ? (String) def : "");
    }

    public void put(String key, int value) {
        PreferenceUtils.putInt(context, key, value);
    }

    public void put(String key, String value) {
        PreferenceUtils.putString(context, key, value);
    }

    public void putBoolean(String key, boolean value) {
        PreferenceUtils.putBoolean(context, key, value);
    }
}
