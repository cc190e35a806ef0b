/*
 * Supplies the pull-to-refresh header for the fragment's RefreshableView and reacts to its
 * callbacks. createHeaderView must run before the other two callbacks and before RefreshRunnable,
 * because it stores the loading view they use. Entering the refreshing state starts a weather
 * refresh or, with no city selected, ends at once with a tip.
 */
package dorvidor.app.pureweather.ui.fragment;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import dorvidor.app.pureweather.R;
import dorvidor.app.pureweather.util.Logs;
import dorvidor.app.pureweather.widget.RefreshCallback;
import dorvidor.app.pureweather.widget.RefreshLoadingView;
import dorvidor.app.pureweather.widget.RefreshableView;

/**
 * 实现RefreshCallback接口具体的方法
 */
class RefreshHeaderCallback implements RefreshCallback {

    final WeatherDetailsFragment fragment;

    RefreshHeaderCallback(WeatherDetailsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public View createHeaderView() {
        View view = LayoutInflater.from(fragment.mContext).inflate(R.layout.refresh_header, null);
        fragment.mRefreshLoadingView = (RefreshLoadingView) view.findViewById(R.id.refresh_loading_view);
        return view;
    }

    @Override
    public void onRefreshStateChanged(View headerView, int currentState) {
        // Only STATE_REFRESHING is handled; every other state change is ignored.
        switch (currentState) {
            case RefreshableView.STATE_REFRESHING:
                Logs.show("正在刷新");
                fragment.mRefreshLoadingView.setRefreshing(true);
                fragment.mRefreshLoadingView.invalidate();
                // 无任何城市则结束刷新并提示
                if (TextUtils.isEmpty(fragment.mCurrentCity.getName())) {
                    fragment.mRefreshableView.finishRefreshing();
                    fragment.mRefreshLoadingView.setRefreshing(false);
                    fragment.mActivity.showTip(
                            fragment.getString(R.string.activity_home_tip_no_city));
                } else {
                    fragment.refreshWeather();
                }
                break;
        }
    }

    @Override
    public boolean onRefreshProgress(int currentHeaderHeight) {
        // Called during each pull, it resets the normal height to zero and pins the refreshing and
        // arrived heights to the original header height.
        fragment.mRefreshableView.setRefreshNormalHeight(0);
        fragment.mRefreshableView.setRefreshingHeight(
                fragment.mRefreshableView.getOriginRefreshHeight());
        fragment.mRefreshableView.setRefreshArrivedStateHeight(
                fragment.mRefreshableView.getOriginRefreshHeight());
        return false;
    }

}
