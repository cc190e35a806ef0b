/*
 * Fetches one area's weather through WeatherLoader on a worker thread and checks it. It stores the
 * raw JSON in AreaSelector, then posts the outcome to the main thread through
 * WeatherResultRunnable.
 */
package dorvidor.app.pureweather.loader;

import android.content.Context;

import org.json.JSONObject;

import dorvidor.app.pureweather.data.local.AreaSelector;

/**
 * Runs off the main thread: fetches one area's weather and stores it before calling back.
 */
class WeatherFetchTask implements Runnable {

    final Context context;
    final String areaId;
    final WeatherCallback callback;

    WeatherFetchTask(Context context, String areaId, WeatherCallback callback) {
        this.context = context;
        this.areaId = areaId;
        this.callback = callback;
    }

    @Override
    public void run() {
        String errorMessage = null;
        try {
            JSONObject json = WeatherLoader.fetchJson(WeatherLoader.weatherUrl(context, areaId));
            // A document without a "now" object counts as a failure and is not saved.
            if (json.optJSONObject("now") == null) {
                throw new ServerException("服务器返回的天气数据不完整");
            }
            // Saved on this thread before the result is posted, so onSuccess can already read the
            // new weather from AreaSelector.
            AreaSelector.getInstance(context).saveWeather(areaId, json.toString());
        } catch (ServerException e) {
            errorMessage = e.getMessage();
        }
        WeatherLoader.postToMain(new WeatherResultRunnable(callback, errorMessage));
    }
}
