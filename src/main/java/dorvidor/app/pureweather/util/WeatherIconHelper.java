/*
 * Classifies a weather text into one WallpaperRenderer.KIND_ value with getKind, then uses that
 * kind either as an index into ICONS or as the renderer's kind. getIconRes adds a clock check for
 * today's icon. The icon table and the KIND_ constants share one order, so adding a kind needs an
 * icon at the same position.
 */
package dorvidor.app.pureweather.util;

import android.content.Context;
import android.text.TextUtils;

import java.util.Calendar;

import dorvidor.app.pureweather.R;
import dorvidor.app.pureweather.widget.dynamic.WallpaperRenderer;

/**
 * Maps a weather type text ("晴", "多云", "小雨", "雷阵雨"...) to its icon and to its wallpaper
 * renderer. The text is matched by the characters it holds, so "小到中雨" counts as light rain.
 */
public class WeatherIconHelper {

    /** Icons indexed by the WallpaperRenderer.KIND_ constants. */
    private static final int[] ICONS = {R.drawable.ic_na, R.drawable.ic_unknow, R.drawable.ic_weather_sunny,
            R.drawable.ic_weather_cloudy, R.drawable.ic_weather_overcast, R.drawable.ic_weather_rain_light,
            R.drawable.ic_weather_rain, R.drawable.ic_weather_rain_heavy, R.drawable.ic_weather_sleet,
            R.drawable.ic_weather_snow, R.drawable.ic_weather_fog, R.drawable.ic_weather_haze,
            R.drawable.ic_weather_thunder};

    /**
     * With today set, a clear or cloudy sky between 18:00 and 06:00 gets its night icon. No caller
     * sets large; it leaves the icon as it is.
     */
    public static int getIconRes(Context context, String weatherType, boolean today, boolean large) {
        int kind = getKind(weatherType);
        if (today) {
            // Device local time, read on every call; at 18:00 exactly the night icon applies, at
            // 06:00 the day one.
            int hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
            if (hour >= 18 || hour < 6) {
                if (kind == WallpaperRenderer.KIND_SUNNY) {
                    return R.drawable.ic_weather_sunny_night;
                } else if (kind == WallpaperRenderer.KIND_CLOUDY) {
                    return R.drawable.ic_weather_cloudy_night;
                }
            }
        }
        // kind indexes ICONS directly, so every KIND_ value must be below 13.
        return ICONS[kind];
    }

    /** Never null: no type or an unknown one gives a renderer that draws the plain background. */
    public static WallpaperRenderer createRenderer(Context context, String weatherType, int width, int height) {
        // The kind comes from the same getKind as the icon, so icon and wallpaper agree on the
        // weather kind.
        return new WallpaperRenderer(getKind(weatherType), width, height);
    }

    private static int getKind(String type) {
        // Null or empty text gives KIND_NONE; text that matches nothing gives KIND_UNKNOWN.
        if (TextUtils.isEmpty(type)) {
            return WallpaperRenderer.KIND_NONE;
        } else if (type.contains("雷")) {
            return WallpaperRenderer.KIND_THUNDER;
        } else if (type.contains("雨夹雪") || type.contains("冻雨")) {
            return WallpaperRenderer.KIND_SLEET;
        } else if (type.contains("雪")) {
            return WallpaperRenderer.KIND_SNOW;
        } else if (type.contains("大雨") || type.contains("暴雨")) {
            return WallpaperRenderer.KIND_RAIN_HEAVY;
        } else if (type.contains("雨") && (type.contains("小") || type.contains("阵"))) {
            return WallpaperRenderer.KIND_RAIN_LIGHT;
        } else if (type.contains("雨")) {
            return WallpaperRenderer.KIND_RAIN;
        } else if (type.contains("雾")) {
            return WallpaperRenderer.KIND_FOG;
        } else if (type.contains("霾") || type.contains("沙") || type.contains("尘")) {
            return WallpaperRenderer.KIND_HAZE;
        } else if (type.contains("阴")) {
            // Tested before "云", so a text holding both "阴" and "云" shows overcast.
            return WallpaperRenderer.KIND_OVERCAST;
        } else if (type.contains("云")) {
            return WallpaperRenderer.KIND_CLOUDY;
        } else if (type.contains("晴")) {
            return WallpaperRenderer.KIND_SUNNY;
        }
        return WallpaperRenderer.KIND_UNKNOWN;
    }
}
