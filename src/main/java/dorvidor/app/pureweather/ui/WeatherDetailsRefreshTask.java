/*
 * Runnable that refreshes one page's weather details by calling HomeActivity.refreshWeatherDetails
 * with the activity and fragment captured at construction.
 */
package dorvidor.app.pureweather.ui;

import dorvidor.app.pureweather.ui.fragment.WeatherDetailsFragment;

class WeatherDetailsRefreshTask implements Runnable {

    final HomeActivity activity;

    final WeatherDetailsFragment fragment;

    WeatherDetailsRefreshTask(HomeActivity activity, WeatherDetailsFragment fragment) {
        this.activity = activity;
        this.fragment = fragment;
    }

    @Override
    public void run() {
        HomeActivity.refreshWeatherDetails(activity, fragment);
    }
}
