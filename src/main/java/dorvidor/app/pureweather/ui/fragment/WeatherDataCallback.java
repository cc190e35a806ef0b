/*
 * Forwards the loader's outcome to the fragment: success shows the loaded weather, failure shows
 * the error message passed in. It holds no state of its own.
 */
package dorvidor.app.pureweather.ui.fragment;

import dorvidor.app.pureweather.loader.WeatherCallback;

/**
 * 实现WeatherCallback回调
 */
class WeatherDataCallback implements WeatherCallback {

    final WeatherDetailsFragment fragment;

    WeatherDataCallback(WeatherDetailsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess() {
        fragment.showWeatherData();
    }

    @Override
    public void onFailure(String errorMessage) {
        fragment.showDataError(errorMessage);
    }

}
