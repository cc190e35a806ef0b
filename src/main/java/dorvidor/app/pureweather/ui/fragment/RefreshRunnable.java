/*
 * Starts a refresh from code rather than from a pull: it expands the header, switches the view to
 * the refreshing state and starts the loading animation, relying on createHeaderView having
 * already set mRefreshLoadingView.
 */
package dorvidor.app.pureweather.ui.fragment;

import dorvidor.app.pureweather.widget.RefreshableView;

/**
 * 将下拉刷新控件置为刷新中状态
 */
class RefreshRunnable implements Runnable {

    final WeatherDetailsFragment fragment;

    RefreshRunnable(WeatherDetailsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        // 显示刷新头部并进入刷新状态
        fragment.mRefreshableView.expandRefreshHeader();
        // The state that RefreshHeaderCallback.onRefreshStateChanged handles.
        fragment.mRefreshableView.setRefreshState(RefreshableView.STATE_REFRESHING);
        fragment.mRefreshLoadingView.setRefreshing(true);
        fragment.mRefreshLoadingView.invalidate();
    }
}
