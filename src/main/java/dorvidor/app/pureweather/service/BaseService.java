/*
 * Base for the app's started services: onCreate fills the shared area/weather cache and settings
 * objects for subclasses, and binding is refused because onBind returns null.
 */
package dorvidor.app.pureweather.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import dorvidor.app.pureweather.data.local.AppSettings;
import dorvidor.app.pureweather.data.local.AreaSelector;

public class BaseService extends Service {

    protected AreaSelector weatherCache;
    protected AppSettings appSettings;

    @Override
    public void onCreate() {
        super.onCreate();
        weatherCache = AreaSelector.getInstance(this);
        appSettings = AppSettings.getInstance(this);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
