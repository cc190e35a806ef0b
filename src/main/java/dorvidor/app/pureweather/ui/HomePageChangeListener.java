package dorvidor.app.pureweather.ui;

import android.support.v4.view.ViewPager;

/**
 * Keeps the current area, the top name and the animation in step with the page, and refreshes the
 * page's weather when it is old.
 */
class HomePageChangeListener extends ViewPager.SimpleOnPageChangeListener {

    final HomeActivity activity;

    HomePageChangeListener(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageSelected(int position) {
        if (activity.areaManager == null || position >= activity.pageFragments.size()) {
            return;
        }
        activity.areaManager.setCurrentIndex(position);
        activity.showArea(position);
        activity.mViewPager.post(new WeatherDetailsRefreshTask(activity, activity.pageFragments.get(position)));
    }
}
