/*
 * Sizes the first panel to the scroll view's height so it fills the visible scroll area; run it
 * after layout, since getHeight is zero before measurement.
 */
package dorvidor.app.pureweather.ui.fragment;

import android.view.ViewGroup;

class SlideHeightRunnable implements Runnable {

    final WeatherDetailsFragment fragment;

    SlideHeightRunnable(WeatherDetailsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        ViewGroup.LayoutParams ps = fragment.mFirstView.getLayoutParams();
        ps.height = fragment.mHomeSlideView.getHeight();
        fragment.mFirstView.setLayoutParams(ps);
    }

}
