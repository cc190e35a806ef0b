/*
 * Fetches the server's version document on a worker thread and turns it into an AppVersionInfo. It
 * then posts an UpdateResultRunnable, so the callback always runs on the main thread. Only one of
 * info and errorMessage is ever set.
 */
package dorvidor.app.pureweather.loader;

import android.content.Context;

import org.json.JSONObject;

import dorvidor.app.pureweather.callback.UpdateCheckCallback;
import dorvidor.app.pureweather.entity.AppVersionInfo;

/**
 * Runs off the main thread: fetches the version document and calls back on the main thread.
 */
class UpdateCheckTask implements Runnable {

    /**
     * Application context, supplied by WeatherLoader.checkUpdate.
     */
    final Context context;
    final UpdateCheckCallback callback;

    UpdateCheckTask(Context context, UpdateCheckCallback callback) {
        this.context = context;
        this.callback = callback;
    }

    @Override
    public void run() {
        AppVersionInfo info = null;
        String errorMessage = null;
        try {
            JSONObject json = WeatherLoader.fetchJson(WeatherLoader.serverUrl(context) + "version");
            // optInt and optString give 0 and "" for missing keys, so every document that
            // fetchJson accepts yields a non-null info.
            info = new AppVersionInfo(json.optInt("versionCode"), json.optString("versionName"),
                    json.optString("description"), json.optString("downloadUrl"));
        } catch (ServerException e) {
            errorMessage = "检查更新失败：" + e.getMessage();
        }
        // Posted on both paths, so the callback hears exactly once.
        WeatherLoader.postToMain(new UpdateResultRunnable(callback, info, errorMessage));
    }
}
