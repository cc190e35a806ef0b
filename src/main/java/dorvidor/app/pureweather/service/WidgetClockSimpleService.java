/*
 * Reuses WidgetClockWeekService with its own layout, provider and a 40 dp clock. It passes 0
 * forecast days, so no forecast column is drawn or coloured; it also swaps in its own receiver.
 */
package dorvidor.app.pureweather.service;

import android.content.BroadcastReceiver;

import dorvidor.app.pureweather.R;
import dorvidor.app.pureweather.receiver.WidgetClockSimpleReceiver;

/**
 * Drives the clock simple widget: the clock week widget without its forecast, in its own layout.
 */
public class WidgetClockSimpleService extends WidgetClockWeekService {

    public WidgetClockSimpleService() {
        super(R.layout.widget_clock_simple, WidgetClockSimpleReceiver.class, "clock_simple", 40, 0);
    }

    @Override
    BroadcastReceiver createReceiver() {
        return new ClockSimpleWidgetReceiver(this);
    }
}
