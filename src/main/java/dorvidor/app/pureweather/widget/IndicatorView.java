/*
 * Holds the number of dots and the current index, and draws the dots as a centred row.
 * setViewPager registers an IndicatorPageListener and syncs at once to the pager's current item.
 * Wrapping uses whatever count is set at that moment, so setCount should come before setViewPager
 * when loop is on.
 */
package dorvidor.app.pureweather.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

/**
 * A row of page dots under a ViewPager; the current page's dot is opaque, the others are faint.
 * It follows the pager's page changes by itself once setViewPager is called.
 */
public class IndicatorView extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int count;
    private int current;
    private boolean loop;

    public IndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** With loop set, pager positions past the last dot wrap round to the first. */
    public void setViewPager(ViewPager viewPager, boolean loop) {
        this.loop = loop;
        viewPager.addOnPageChangeListener(new IndicatorPageListener(this));
        setCurrent(viewPager.getCurrentItem());
    }

    public void setCount(int count) {
        this.count = count;
        invalidate();
    }

    final void setCurrent(int position) {
        // Example: with loop on and count 3, position 7 gives 7 % 3 = 1. Without loop the raw
        // position is kept, and a position of count or more matches no dot, so none is
        // highlighted.
        current = loop && count > 0 ? position % count : position;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The dot radius is the smaller of a quarter of the view height and 4 dp.
        float radius = Math.min(getHeight() / 4f, 4 * getResources().getDisplayMetrics().density);
        float gap = radius * 4;
        // Centres the row. Example: width 100, radius 4 (gap 16) and count 3 give (100 - 32) / 2 =
        // 34, so the dots sit at x = 34, 50 and 66.
        float startX = (getWidth() - gap * (count - 1)) / 2f;
        for (int i = 0; i < count; i++) {
            paint.setColor(i == current ? 0xFFFFFFFF : 0x66FFFFFF);
            canvas.drawCircle(startX + gap * i, getHeight() / 2f, radius, paint);
        }
    }
}
