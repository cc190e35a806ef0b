/*
 * Runnable that starts a weather load for the current area through the service's fetchWeather when
 * run.
 */
package dorvidor.app.pureweather.service;

class NoClockSimpleRefreshTask implements Runnable {

    final WidgetNoClockSimpleService service;

    NoClockSimpleRefreshTask(WidgetNoClockSimpleService service) {
        this.service = service;
    }

    @Override
    public void run() {
        this.service.fetchWeather();
    }
}
