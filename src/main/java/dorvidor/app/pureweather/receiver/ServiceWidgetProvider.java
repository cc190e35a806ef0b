/*
 * Base for the widget providers whose service draws every widget of one kind. The subclass passes
 * in the service class, and this provider only starts and stops that service.
 */
package dorvidor.app.pureweather.receiver;

import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.Intent;

/**
 * A widget provider whose service draws every widget of it: an update starts the service (each
 * start redraws), and removing the last widget stops it.
 */
class ServiceWidgetProvider extends AppWidgetProvider {

    private final Class<?> service;

    ServiceWidgetProvider(Class<?> service) {
        this.service = service;
    }

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        // Starting a service that is already running only delivers another onStartCommand, which
        // redraws.
        context.startService(new Intent(context, this.service));
    }

    @Override
    public void onDisabled(Context context) {
        context.stopService(new Intent(context, this.service));
    }
}
