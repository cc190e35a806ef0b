/*
 * Watches the home scroll view and plays the AQI and sunrise/sunset animations once each time
 * those areas scroll into view. Each animation re-arms only after its area's top falls below the
 * visible bottom edge again.
 */
package dorvidor.app.pureweather.ui.fragment;

import android.view.View;

import dorvidor.app.pureweather.util.Logs;
import dorvidor.app.pureweather.widget.ScrollListener;

class HomeScrollListener implements ScrollListener {

    final WeatherDetailsFragment fragment;

    /** 空气质量是否显示 */
    private boolean aqiShown;

    /** 日出日落是否显示 */
    private boolean sunShown;

    HomeScrollListener(WeatherDetailsFragment fragment) {
        this.fragment = fragment;
        sunShown = false;
        aqiShown = false;
    }

    @Override
    public void onScrolled(int l, int t, int oldl, int oldt) {
        Logs.log(fragment.mAqiAreaView.getY() + "");
        // The visible bottom edge is the slide view height plus offset t; with height 1000 and an
        // AQI area at Y 1200 of height 400, it fires at t 500 and re-arms below t 200, so
        // scrolling in between never repeats it.
        if ((fragment.mHomeSlideView.getHeight() + t) >=
                fragment.mAqiAreaView.getY() +
                        (fragment.mAqiAreaView.getHeight() * 3 / 4)) {
            if (!aqiShown) {
                fragment.animateAqiView();
                aqiShown = true;
            }
        } else if (fragment.mHomeSlideView.getHeight() + t < fragment.mAqiAreaView.getY()) {
            aqiShown = false;
        }
        // 是否显示日出日落
        if ((fragment.mHomeSlideView.getHeight() + t) >=
                fragment.mSunView.getY() + fragment.mSunView.getHeight() / 2) {
            if (!sunShown) {
                fragment.mSunView.setVisibility(View.VISIBLE);
                fragment.animateSunView();
                sunShown = true;
            }
        } else if (fragment.mHomeSlideView.getHeight() + t < fragment.mSunView.getY()) {
            // INVISIBLE keeps the sun view's layout space, so its Y and height stay usable for
            // these checks.
            fragment.mSunView.setVisibility(View.INVISIBLE);
            sunShown = false;
        }
    }
}
