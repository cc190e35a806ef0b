/*
 * Holds the running application object in a static field so code with no context of its own can
 * reach one; getContext returns null until onCreate has run.
 */
package dorvidor.app.pureweather;

import android.app.Application;
import android.content.Context;

/**
 * The application: keeps the context for the static look-ups that have none of their own.
 */
public class PureWeatherApplication extends Application {

    private static Context context;

    @Override
    public void onCreate() {
        super.onCreate();
        context = this;
    }

    public static Context getContext() {
        return context;
    }
}
