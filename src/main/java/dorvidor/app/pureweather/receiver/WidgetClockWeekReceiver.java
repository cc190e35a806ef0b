/*
 * Gives the clock week widget the public no-argument provider Android instantiates, bound to
 * WidgetClockWeekService.
 */
package dorvidor.app.pureweather.receiver;

import dorvidor.app.pureweather.service.WidgetClockWeekService;

/** The clock week widget's provider, drawn by WidgetClockWeekService. */
public class WidgetClockWeekReceiver extends ServiceWidgetProvider {

    public WidgetClockWeekReceiver() {
        super(WidgetClockWeekService.class);
    }
}
