/*
 * Gives the no-clock simple widget the public no-argument provider Android instantiates, bound to
 * WidgetNoClockSimpleService.
 */
package dorvidor.app.pureweather.receiver;

import dorvidor.app.pureweather.service.WidgetNoClockSimpleService;

/** The no-clock simple widget's provider, drawn by WidgetNoClockSimpleService. */
public class WidgetNoClockSimpleReceiver extends ServiceWidgetProvider {

    public WidgetNoClockSimpleReceiver() {
        super(WidgetNoClockSimpleService.class);
    }
}
