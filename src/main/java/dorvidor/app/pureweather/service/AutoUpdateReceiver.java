/*
 * AutoUpdateService registers this receiver at runtime for two actions and hands it a reference to
 * itself. The receiver only decides between rescheduling, refreshing and checking alarms; the
 * service's own methods do the work.
 */
package dorvidor.app.pureweather.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * AutoUpdateService's receiver. The background-update action sets the alarm again when it carries
 * extra_interval_changed (the interval setting changed) and refreshes the weather otherwise (the
 * alarm, AppRefresher.refreshWeatherData). The widget update that follows a fetch checks alarms.
 */
class AutoUpdateReceiver extends BroadcastReceiver {

    final AutoUpdateService service;

    AutoUpdateReceiver(AutoUpdateService service) {
        this.service = service;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if ("dorvidor.app.pureweather.action_background_update".equals(intent.getAction())) {
            // A missing extra counts as false, so a plain alarm broadcast refreshes.
            if (intent.getBooleanExtra("dorvidor.app.pureweather.extra_interval_changed", false)) {
                this.service.scheduleUpdates();
            } else {
                this.service.refreshWeather();
            }
        } else {
            // Any other action is the widget-weather update the service also registers for.
            this.service.notifyNewAlarms();
        }
    }
}
