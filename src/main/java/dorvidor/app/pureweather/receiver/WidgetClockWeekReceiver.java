package dorvidor.app.pureweather.receiver;

import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.Intent;

import dorvidor.app.pureweather.service.WidgetClockWeekService;

/**
 * The clock week widget's provider. WidgetClockWeekService draws every widget of this
 * provider: an update starts it (each start redraws), and removing the last widget stops it.
 */
public class WidgetClockWeekReceiver extends AppWidgetProvider {

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        context.startService(new Intent(context, WidgetClockWeekService.class));
    }

    @Override
    public void onDisabled(Context context) {
        context.stopService(new Intent(context, WidgetClockWeekService.class));
    }
}
