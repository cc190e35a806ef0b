/*
 * Gives the clock simple widget the public no-argument provider Android instantiates, bound to
 * WidgetClockSimpleService.
 */
package dorvidor.app.pureweather.receiver;

import dorvidor.app.pureweather.service.WidgetClockSimpleService;

/** The clock simple widget's provider, drawn by WidgetClockSimpleService. */
public class WidgetClockSimpleReceiver extends ServiceWidgetProvider {

    public WidgetClockSimpleReceiver() {
        super(WidgetClockSimpleService.class);
    }
}
