package dorvidor.app.pureweather.ui.fragment;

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
        // Same state value that RefreshHeaderCallback.onRefreshStateChanged handles; keep the two
        // in step.
        fragment.mRefreshableView.setRefreshState(36);
        // mRefreshLoadingView is only set in createHeaderView, so the header must exist before
        // this runs.
        fragment.mRefreshLoadingView.setRefreshing(true);
        fragment.mRefreshLoadingView.invalidate();
    }
}
