/*
 * NotificationService holds and registers this receiver. Every broadcast it receives simply calls
 * updateNotification, whatever its action.
 */
package dorvidor.app.pureweather.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Every broadcast NotificationService registers it for (the show-notification action, the time
 * tick and a changed clock) rebuilds the notification.
 */
class NotificationReceiver extends BroadcastReceiver {

    final NotificationService service;

    NotificationReceiver(NotificationService service) {
        this.service = service;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        this.service.updateNotification();
    }
}
