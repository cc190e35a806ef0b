/*
 * Callback pair for weather loads; exactly one method is called per load.
 */
package dorvidor.app.pureweather.loader;

/**
 * The result of one WeatherLoader.load, called on the main thread.
 */
public interface WeatherCallback {

    void onSuccess();

    void onFailure(String errorMessage);
}
