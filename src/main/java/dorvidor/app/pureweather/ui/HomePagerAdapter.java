/*
 * Feeds HomeActivity's pageFragments list to a view pager, one page per list entry. It decides
 * which pages survive a data change by checking each page's city against the area manager's city
 * ids.
 */
package dorvidor.app.pureweather.ui;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import dorvidor.app.pureweather.ui.fragment.WeatherDetailsFragment;

class HomePagerAdapter extends android.support.v4.app.FragmentStatePagerAdapter {

    final HomeActivity activity;

    public HomePagerAdapter(HomeActivity activity, FragmentManager fragmentManager) {
        super(fragmentManager);
        this.activity = activity;
    }

    @Override
    public int getItemPosition(Object object) {
        // The cast assumes every page object is a WeatherDetailsFragment; any other object throws
        // ClassCastException.
        WeatherDetailsFragment fragment = (WeatherDetailsFragment) object;
        // unchanged while the city is still listed, otherwise the page is recreated
        return activity.areaManager.getCityIds().contains(fragment.mCurrentCity.getId()) ? POSITION_UNCHANGED : POSITION_NONE;
    }

    @Override
    public Fragment getItem(int position) {
        return activity.pageFragments.get(position);
    }

    @Override
    public int getCount() {
        return activity.pageFragments.size();
    }
}
