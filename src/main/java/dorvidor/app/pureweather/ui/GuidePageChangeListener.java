/*
 * Tints the guide screen during paging. Each scroll callback blends the current page's colour
 * toward the next one and applies it to the root layout and, from Lollipop on, to the navigation
 * bar, then forwards the scroll to the activity.
 */
package dorvidor.app.pureweather.ui;

import android.os.Build;
import android.support.v4.view.ViewPager;

import dorvidor.app.pureweather.util.ColorGradientEvaluator;

class GuidePageChangeListener implements ViewPager.OnPageChangeListener {

    final GuideActivity activity;
    ColorGradientEvaluator colorEvaluator;

    GuidePageChangeListener(GuideActivity activity) {
        this.activity = activity;
        colorEvaluator = new ColorGradientEvaluator();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // The modulo wraps the indices, so with three colours, position 2 at offset 0.5 blends
        // backgroundColors[2] and [0] half and half; the array must not be empty.
        colorEvaluator
                .setStartColor(activity.backgroundColors[position % activity.backgroundColors.length])
                .setEndColor(activity.backgroundColors[(position + 1) % activity.backgroundColors.length])
                .setFraction(positionOffset);
        int color = colorEvaluator.evaluate();
        activity.mRootLayout.setBackgroundColor(color);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            activity.getWindow().setNavigationBarColor(color);
        }

        activity.onPageScrolled(position, positionOffset, positionOffsetPixels);
    }

    @Override
    public void onPageSelected(int position) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

}
