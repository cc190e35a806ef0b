package dorvidor.app.pureweather.ui;

import android.support.v4.app.Fragment;
import android.support.v4.app.ak;
import android.support.v4.app.av;

/**
 * 向导页ViewPager适配器
 */
class GuidePagerAdapter extends av {

    final GuideActivity activity;

    public GuidePagerAdapter(GuideActivity activity, ak fm) {
        super(fm);
        this.activity = activity;
    }

    /**
     * Pages come straight from activity.fragments, so p1 must be below its size. The list must not
     * change while the pager uses it.
     */
    @Override
    public Fragment a(int p1) {
        return activity.fragments.get(p1);
    }

    /**
     * The page count always equals the fragments list size.
     */
    @Override
    public int b() {
        return activity.fragments.size();
    }
}
