package dorvidor.app.pureweather.widget;

import android.view.View;

/**
 * RefreshableView 的下拉刷新回调
 */
public interface RefreshCallback {

    /** 创建刷新头部，RefreshableView 把它放在内容上方 */
    View createHeaderView();

    /** 刷新状态改变，currentState 为 RefreshableView.STATE_* */
    void onRefreshStateChanged(View headerView, int currentState);

    /**
     * 下拉中头部高度改变；返回 true 表示已自行处理，RefreshableView 不再据高度切换状态
     */
    boolean onRefreshProgress(int currentHeaderHeight);

}
