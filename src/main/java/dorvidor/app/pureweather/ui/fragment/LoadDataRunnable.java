/*
 * Runs the fragment's loadData when executed, so loading can be handed to anything accepting a
 * Runnable.
 */
package dorvidor.app.pureweather.ui.fragment;

class LoadDataRunnable implements Runnable {

    final WeatherDetailsFragment fragment;

    LoadDataRunnable(WeatherDetailsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.loadData();
    }

}
