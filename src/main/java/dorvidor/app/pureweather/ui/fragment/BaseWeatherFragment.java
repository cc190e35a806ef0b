/*
 * Base fragment for the weather screens that, on attach, caches the context, the host activity and
 * two shared singletons in protected fields for subclasses; these fields stay null until onAttach
 * runs.
 */
package dorvidor.app.pureweather.ui.fragment;

import android.content.Context;
import android.support.v4.app.Fragment;

import dorvidor.app.pureweather.data.local.AppSettings;
import dorvidor.app.pureweather.data.local.AreaSelector;
import dorvidor.app.pureweather.ui.HomeActivity;

/**
 * 天气界面Fragment的父类
 */
public class BaseWeatherFragment extends Fragment {

    /** 上下文 */
    protected Context mContext;

    /** 当前Activity */
    protected HomeActivity mActivity;

    /** 缓存数据 */
    protected AreaSelector mPageCache;

    /** 应用设置 */
    protected AppSettings mSettings;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
        // Throws ClassCastException if the host activity is not a HomeActivity.
        mActivity = (HomeActivity) getActivity();
        mPageCache = AreaSelector.getInstance(context);
        mSettings = AppSettings.getInstance(context);
    }

}
