package dorvidor.app.pureweather.ui.fragment;

import dorvidor.app.pureweather.callback.DataCallback;

/**
 * 实现DataCallback回调
 */
class WeatherDataCallback implements DataCallback {

    /**
     * Forwards data results to the fragment.
     */
    final WeatherDetailsFragment fragment;

    WeatherDataCallback(WeatherDetailsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onDataLoaded() {
        fragment.showWeatherData();
    }

    @Override
    public void onDataError(String errorMessage) {
        // The error text is passed through unchanged.
        fragment.showDataError(errorMessage);
    }

}
