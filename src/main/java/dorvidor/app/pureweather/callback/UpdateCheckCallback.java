/*
 * Receives the latest version info on success, or an error message on failure.
 */
package dorvidor.app.pureweather.callback;

import dorvidor.app.pureweather.entity.AppVersionInfo;

/**
 * The result of WeatherLoader.checkUpdate, called on the main thread.
 */
public interface UpdateCheckCallback {

    void onUpdateChecked(AppVersionInfo updateInfo);

    void onUpdateError(String errorMessage);
}
