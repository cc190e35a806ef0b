package dorvidor.app.pureweather.receiver;

import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.Intent;

import dorvidor.app.pureweather.service.WidgetClockSimpleService;

/**
 * The clock simple widget's provider. WidgetClockSimpleService draws every widget of this
 * provider: an update starts it (each start redraws), and removing the last widget stops it.
 */
public class WidgetClockSimpleReceiver extends AppWidgetProvider {

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        context.startService(new Intent(context, WidgetClockSimpleService.class));
    }

    @Override
    public void onDisabled(Context context) {
        context.stopService(new Intent(context, WidgetClockSimpleService.class));
    }
}
