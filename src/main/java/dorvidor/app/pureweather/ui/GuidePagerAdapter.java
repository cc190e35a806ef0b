package dorvidor.app.pureweather.ui;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

/**
 * 向导页ViewPager适配器
 */
class GuidePagerAdapter extends FragmentPagerAdapter {

    final GuideActivity activity;

    public GuidePagerAdapter(GuideActivity activity, FragmentManager fm) {
        super(fm);
        this.activity = activity;
    }

    /**
     * Pages come straight from activity.fragments, so position must be below its size. The list must not
     * change while the pager uses it.
     */
    @Override
    public Fragment getItem(int position) {
        return activity.fragments.get(position);
    }

    /**
     * The page count always equals the fragments list size.
     */
    @Override
    public int getCount() {
        return activity.fragments.size();
    }
}
