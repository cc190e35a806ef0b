/*
 * Weather-load callback that, on success, uses the owner's context to have AppRefresher refresh
 * the widgets, the notification and the live wallpaper; a failure is ignored and nothing is
 * redrawn.
 */
package dorvidor.app.pureweather.service;

import dorvidor.app.pureweather.loader.WeatherCallback;
import dorvidor.app.pureweather.util.AppRefresher;

class WidgetRefreshCallback implements WeatherCallback {

    final WidgetService owner;

    WidgetRefreshCallback(WidgetService owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess() {
        AppRefresher.updateWidgets(this.owner.context);
        AppRefresher.updateNotification(this.owner.context);
        AppRefresher.updateLiveWallpaper(this.owner.context);
    }

    @Override
    public void onFailure(String errorMessage) {
    }
}
