package dorvidor.app.pureweather.service;

import android.content.Context;
import android.text.TextUtils;

import dorvidor.app.pureweather.data.local.AreaSelector;
import dorvidor.app.pureweather.loader.WeatherLoader;

/**
 * Fetches saved areas' weather in the background. Each fetch that succeeds redraws the widgets,
 * the notification and the live wallpaper (WidgetRefreshCallback, WidgetRefreshCallbackAlt).
 */
class WidgetService {

    final Context context;

    WidgetService(Context context) {
        this.context = context;
    }

    /** The current area only; nothing when no area is saved. */
    void refreshCurrentArea() {
        String id = AreaSelector.getInstance(context).getCurrentAreaId();
        if (!TextUtils.isEmpty(id)) {
            WeatherLoader.load(context, id, new WidgetRefreshCallback(this));
        }
    }

    /** Every saved area. */
    void refreshAllAreas() {
        for (String id : AreaSelector.getInstance(context).getCityIds()) {
            WeatherLoader.load(context, id, new WidgetRefreshCallbackAlt(this));
        }
    }
}
