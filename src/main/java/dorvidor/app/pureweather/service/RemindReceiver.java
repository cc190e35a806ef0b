/*
 * RemindService holds and registers this receiver. The receiver reads the reminder switches itself
 * and leaves both the showing and the scheduling to the service.
 */
package dorvidor.app.pureweather.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import dorvidor.app.pureweather.data.local.AppSettings;

/**
 * RemindService's receiver. The reminder alarm shows today's weather (type 0, morning) or
 * tomorrow's (type 1, evening) when that reminder's switch is on; then, as for a changed reminder
 * time or clock, the next alarm is set.
 */
class RemindReceiver extends BroadcastReceiver {

    final RemindService service;

    RemindReceiver(RemindService service) {
        this.service = service;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if ("example.app.pureweather.action_remind_notification".equals(intent.getAction())) {
            AppSettings settings = AppSettings.getInstance(context);
            // An intent without the type extra counts as the morning reminder.
            if (intent.getIntExtra("example.app.pureweather.extra_remind_type", 0) == 0) {
                if (settings.getBoolean("morning_remind")) {
                    this.service.showTodayNotification();
                }
            } else if (settings.getBoolean("evening_remind")) {
                this.service.showTomorrowNotification();
            }
        }
        // Runs for every action, including the reminder alarm itself, so the next reminder is set
        // after each one fires.
        this.service.scheduleReminders();
    }
}
