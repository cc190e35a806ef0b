/*
 * Gives the no-clock tiny widget the public no-argument provider Android instantiates, bound to
 * WidgetNoClockTinyService.
 */
package dorvidor.app.pureweather.receiver;

import dorvidor.app.pureweather.service.WidgetNoClockTinyService;

/** The no-clock tiny widget's provider, drawn by WidgetNoClockTinyService. */
public class WidgetNoClockTinyReceiver extends ServiceWidgetProvider {

    public WidgetNoClockTinyReceiver() {
        super(WidgetNoClockTinyService.class);
    }
}
