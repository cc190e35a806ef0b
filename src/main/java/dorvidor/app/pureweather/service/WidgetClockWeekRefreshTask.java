/*
 * Runnable that, when run, calls fetchWeather on the clock-week service to load weather for its
 * current area.
 */
package dorvidor.app.pureweather.service;

class WidgetClockWeekRefreshTask implements Runnable {

    final WidgetClockWeekService service;

    WidgetClockWeekRefreshTask(WidgetClockWeekService service) {
        this.service = service;
    }

    @Override
    public void run() {
        this.service.fetchWeather();
    }
}
