/*
 * Supplies live wallpaper engines and decides which renderer they draw with. refreshRenderer
 * chooses a weather type, either from the current area's cached weather or from a fixed setting,
 * and builds a WallpaperRenderer sized by whatever iconWidth and iconHeight hold at that moment.
 */
package dorvidor.app.pureweather.service;

import android.service.wallpaper.WallpaperService;
import android.text.TextUtils;

import dorvidor.app.pureweather.data.local.AppSettings;
import dorvidor.app.pureweather.data.local.AreaSelector;
import dorvidor.app.pureweather.entity.Area;
import dorvidor.app.pureweather.entity.WeatherInfo;
import dorvidor.app.pureweather.util.WeatherIconHelper;
import dorvidor.app.pureweather.widget.dynamic.WallpaperRenderer;

public class LiveWallpaperService extends WallpaperService {

    int iconWidth;
    int iconHeight;
    WallpaperRenderer wallpaperRenderer;

    /**
     * When following current weather, a missing area id or no cached weather passes a null type.
     * When a fixed type is assigned instead, a call with recreate true returns early and keeps the
     * existing renderer, so only a call with recreate false reads the assigned type.
     */
    final void refreshRenderer(boolean recreate) {
        AppSettings appSettings = AppSettings.getInstance(this);
        if (appSettings.getBoolean("live_wallpaper_follow_current_weather_type")) {
            AreaSelector areaSelector = AreaSelector.getInstance(this);
            Area current = areaSelector.getCurrentArea();
            if (!TextUtils.isEmpty(current.getId()) && areaSelector.hasWeather(current.getId())) {
                WeatherInfo info = areaSelector.getWeatherInfo(current.getId());
                wallpaperRenderer = WeatherIconHelper.createRenderer(this, info.getWeatherType(), iconWidth, iconHeight);
            } else {
                wallpaperRenderer = WeatherIconHelper.createRenderer(this, null, iconWidth, iconHeight);
            }
        } else {
            if (recreate) {
                return;
            }
            String assignType = appSettings.getString("assign_live_wallpaper_weather_type");
            wallpaperRenderer = WeatherIconHelper.createRenderer(this, assignType, iconWidth, iconHeight);
        }
    }

    @Override
    public Engine onCreateEngine() {
        return new LiveWallpaperEngine(this, this);
    }
}
