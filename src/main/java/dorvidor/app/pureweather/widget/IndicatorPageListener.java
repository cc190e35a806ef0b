/*
 * Links a ViewPager to an IndicatorView. Only page selection is passed on, as setCurrent, and the
 * scroll-offset and scroll-state callbacks do nothing, so the highlighted dot jumps to the new
 * page instead of sliding.
 */
package dorvidor.app.pureweather.widget;

import android.support.v4.view.ViewPager;

/**
 * Moves the indicator's highlighted dot to the selected page.
 */
class IndicatorPageListener implements ViewPager.OnPageChangeListener {

    final IndicatorView indicator;

    IndicatorPageListener(IndicatorView indicator) {
        this.indicator = indicator;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        indicator.setCurrent(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
