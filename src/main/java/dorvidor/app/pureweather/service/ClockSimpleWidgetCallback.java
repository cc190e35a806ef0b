package dorvidor.app.pureweather.service;

import dorvidor.app.pureweather.loader.WeatherCallback;

/**
 * Both outcomes redraw the widget. On failure it shows whatever the cache still holds.
 */
class ClockSimpleWidgetCallback implements WeatherCallback {

    final WidgetClockSimpleService service;

    ClockSimpleWidgetCallback(WidgetClockSimpleService service) {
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
