package dorvidor.app.pureweather.widget;

/**
 * SwitchSlideScrollView 的滚动监听
 */
public interface ScrollListener {

    /** 滚动位置改变，参数同 View.onScrollChanged */
    void onScrolled(int l, int t, int oldl, int oldt);

}
