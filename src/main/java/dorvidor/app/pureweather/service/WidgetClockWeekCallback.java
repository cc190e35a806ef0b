/*
 * Callback for the clock-week service's weather loads; both onSuccess and onFailure call
 * updateWidget, so the widget is redrawn from the cache either way.
 */
package dorvidor.app.pureweather.service;

import dorvidor.app.pureweather.loader.WeatherCallback;

class WidgetClockWeekCallback implements WeatherCallback {

    final WidgetClockWeekService service;

    WidgetClockWeekCallback(WidgetClockWeekService service) {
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
