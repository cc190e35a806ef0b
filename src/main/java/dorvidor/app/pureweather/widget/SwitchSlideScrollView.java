/*
 * A ScrollView that passes every scroll position change to one optional listener, after the base
 * class has handled it. l and t are the new x and y, and oldl and oldt the previous ones.
 */
package dorvidor.app.pureweather.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * 首页可滚动区域，把滚动位置交给 ScrollListener
 */
public class SwitchSlideScrollView extends ScrollView {

    private ScrollListener scrollListener;

    public SwitchSlideScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setScrollListener(ScrollListener listener) {
        scrollListener = listener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // With no listener set, the view scrolls as a plain ScrollView.
        if (scrollListener != null) {
            scrollListener.onScrolled(l, t, oldl, oldt);
        }
    }

}
