/*
 * Carries a weather load outcome to the main thread, whether it comes from the worker or from load
 * itself.
 */
package dorvidor.app.pureweather.loader;

/**
 * Hands a load result to its callback on the main thread: success when errorMessage is null.
 */
class WeatherResultRunnable implements Runnable {

    final WeatherCallback callback;
    final String errorMessage;

    WeatherResultRunnable(WeatherCallback callback, String errorMessage) {
        this.callback = callback;
        this.errorMessage = errorMessage;
    }

    @Override
    public void run() {
        // Null means success, so every failure must carry a non-null message.
        if (errorMessage == null) {
            callback.onSuccess();
        } else {
            callback.onFailure(errorMessage);
        }
    }
}
