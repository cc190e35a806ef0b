/*
 * Reacts to a newly selected page in this order: it makes that page's area current, broadcasts the
 * change outward, shows the area in the activity, and then schedules a refresh of that page's
 * fragment.
 */
package dorvidor.app.pureweather.ui;

import android.support.v4.view.ViewPager;

import dorvidor.app.pureweather.util.AppRefresher;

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
        // A missing area manager is ignored, and so is a position with no fragment, e.g. position
        // 3 when only three pages exist.
        if (activity.areaManager == null || position >= activity.pageFragments.size()) {
            return;
        }
        activity.areaManager.setCurrentIndex(position);
        // widgets, notification and live wallpaper follow the new current area
        AppRefresher.updateWidgets(activity);
        AppRefresher.refreshCityData(activity);
        activity.showArea(position);
        activity.mViewPager.post(new WeatherDetailsRefreshTask(activity, activity.pageFragments.get(position)));
    }
}
