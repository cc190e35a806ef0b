/*
 * Weather-load callback for the no-clock tiny service: either outcome triggers updateWidget, so
 * the widget shows cached data or the no-data state.
 */
package dorvidor.app.pureweather.service;

import dorvidor.app.pureweather.loader.WeatherCallback;

class NoClockTinyCallback implements WeatherCallback {

    final WidgetNoClockTinyService service;

    NoClockTinyCallback(WidgetNoClockTinyService service) {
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
