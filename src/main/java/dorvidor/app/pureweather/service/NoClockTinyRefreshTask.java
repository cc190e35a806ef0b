/*
 * Runnable whose run calls fetchWeather, loading weather for the current area in the tiny widget's
 * service.
 */
package dorvidor.app.pureweather.service;

class NoClockTinyRefreshTask implements Runnable {

    final WidgetNoClockTinyService service;

    NoClockTinyRefreshTask(WidgetNoClockTinyService service) {
        this.service = service;
    }

    @Override
    public void run() {
        this.service.fetchWeather();
    }
}
