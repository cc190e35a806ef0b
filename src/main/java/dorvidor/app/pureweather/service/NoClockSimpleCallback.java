/*
 * Callback for weather loads started by the no-clock simple service; success and failure both
 * redraw the widget, which then shows whatever the cache holds.
 */
package dorvidor.app.pureweather.service;

import dorvidor.app.pureweather.loader.WeatherCallback;

class NoClockSimpleCallback implements WeatherCallback {

    final WidgetNoClockSimpleService service;

    NoClockSimpleCallback(WidgetNoClockSimpleService service) {
        this.service = service;
    }

    @Override
    public void onSuccess() {
        this.service.updateWidget();
    }

    @Override
    public void onFailure(String errorMessage) {
        this.service.updateWidget();
    }
}
