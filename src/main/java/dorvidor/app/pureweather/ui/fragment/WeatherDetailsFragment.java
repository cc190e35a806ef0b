/*
 * Shows one area's weather on a home pager page. newInstance stores the area in the arguments,
 * onCreate rebuilds it when the fragment was recreated, and onCreateView binds the views and posts
 * the first load. loadData shows what mPageCache holds and posts a refresh when the data is
 * missing or stale; refreshWeather fetches through WeatherLoader and hands the result to
 * WeatherDataCallback. Every section and every click or animation method works on the same cached
 * values, keyed by the area id.
 */
package dorvidor.app.pureweather.ui.fragment;

import android.animation.ObjectAnimator;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import dorvidor.app.pureweather.R;
import dorvidor.app.pureweather.entity.AirQuality;
import dorvidor.app.pureweather.entity.Area;
import dorvidor.app.pureweather.entity.DailyForecast;
import dorvidor.app.pureweather.entity.WeatherInfo;
import dorvidor.app.pureweather.loader.WeatherLoader;
import dorvidor.app.pureweather.util.PreferenceUtils;
import dorvidor.app.pureweather.util.WeatherIconHelper;
import dorvidor.app.pureweather.widget.CustomSunView;
import dorvidor.app.pureweather.widget.CustomWeatherCurve;
import dorvidor.app.pureweather.widget.CustomWeatherLine;
import dorvidor.app.pureweather.widget.HalfCircleProgressView;
import dorvidor.app.pureweather.widget.HourWeatherLine;
import dorvidor.app.pureweather.widget.RefreshLoadingView;
import dorvidor.app.pureweather.widget.RefreshableView;
import dorvidor.app.pureweather.widget.SwitchSlideScrollView;
import dorvidor.app.pureweather.widget.WindSpeedView;

/**
 * 一个城市的天气页：先显示缓存的天气，没有缓存或已过期时下拉刷新一次；下拉也会重新获取
 */
public class WeatherDetailsFragment extends BaseWeatherFragment {

    /** 空气质量指数的最大值 */
    private static final int AQI_MAX = 500;

    /** 本页的城市 */
    public Area mCurrentCity;

    /** 刷新头部里的加载圈，由 RefreshHeaderCallback.createHeaderView 设置 */
    RefreshLoadingView mRefreshLoadingView;

    /**
     * Returned by ButterKnife.bind in onCreateView and unbound in onDestroyView; the bound view
     * fields below are meant for use only between those two calls.
     */
    private Unbinder unbinder;

    /**
     * Bound from the layout in onCreateView through the generated binder; no method in this class
     * reassigns them.
     */
    RefreshableView mRefreshableView;
    TextView mRealTypeTextView;
    TextView mDegreeTextView;
    TextView mUpdateTimeTextView;
    TextView mRTTempTextView;
    TextView mRealFeelTextView;
    SwitchSlideScrollView mHomeSlideView;
    TextView mAQITextView;
    TextView mAlarmTextView;
    CustomWeatherCurve mWeatherCurveLine;
    CustomWeatherLine mWeatherBrokenLine;
    HourWeatherLine mHourWeatherBrokenLine;
    RelativeLayout mFirstView;
    /**
     * Six forecast columns, index 0 for today through index 5 for five days later; showForecasts
     * gathers each set into an array in that order.
     */
    TextView mWeek1TextView, mWeek2TextView, mWeek3TextView, mWeek4TextView, mWeek5TextView, mWeek6TextView;
    TextView mDate1TextView, mDate2TextView, mDate3TextView, mDate4TextView, mDate5TextView, mDate6TextView;
    LinearLayout mWeekArea;
    LinearLayout mDateArea;
    ImageView mWeather1ImgView, mWeather2ImgView, mWeather3ImgView, mWeather4ImgView, mWeather5ImgView, mWeather6ImgView;
    TextView mWeather1TextView, mWeather2TextView, mWeather3TextView, mWeather4TextView, mWeather5TextView, mWeather6TextView;
    TextView mWindSpeed1TextView, mWindSpeed2TextView, mWindSpeed3TextView, mWindSpeed4TextView, mWindSpeed5TextView,
            mWindSpeed6TextView;
    TextView mPrecipitationProbability1TextView, mPrecipitationProbability2TextView, mPrecipitationProbability3TextView,
            mPrecipitationProbability4TextView, mPrecipitationProbability5TextView, mPrecipitationProbability6TextView;
    WindSpeedView mWindBigView;
    WindSpeedView mWindSmallView;
    TextView mWindDireTextView;
    TextView mWindSpeedTextView;
    TextView mHumidityTextView;
    ProgressBar mHumidityPB;
    LinearLayout mAqiAreaView;
    HalfCircleProgressView mAqiProgressView;
    TextView mPM25TextView;
    TextView mPM10TextView;
    TextView mSO2TextView;
    TextView mNO2TextView;
    TextView mAqiQualityTextView;
    TextView mYestodayTextView;
    CustomSunView mSunView;
    LinearLayout mDataView;
    LinearLayout mLivingIndexView;
    LinearLayout mHourForecastArea;

    /** 数据来源（只绑定了长按，这里自己查找） */
    private TextView mDataSourceTextView;

    /**
     * The area is passed two ways: directly in mCurrentCity for this instance, and as a string
     * array in the arguments. Only the arguments survive when the system recreates the fragment
     * through its empty constructor, which loses the field.
     */
    public static WeatherDetailsFragment newInstance(Area area) {
        WeatherDetailsFragment fragment = new WeatherDetailsFragment();
        Bundle args = new Bundle();
        // onCreate reads these back as indexes 0 to 3, so it relies on this order: id, name, city,
        // province.
        args.putStringArray("area", new String[]{area.getId(), area.getName(), area.getCity(), area.getProvince()});
        fragment.setArguments(args);
        fragment.mCurrentCity = area;
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // mCurrentCity is null only for a fragment the system recreated; in that case the
        // arguments written by newInstance must be present.
        if (mCurrentCity == null) {
            String[] area = getArguments().getStringArray("area");
            mCurrentCity = new Area(area[0], area[1], area[2], area[3]);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_weather_details, container, false);
        unbinder = ButterKnife.bind(this, view);
        mDataSourceTextView = (TextView) view.findViewById(R.id.tv_data_source);
        mRefreshableView.setRefreshCallback(new RefreshHeaderCallback(this));
        mHomeSlideView.setScrollListener(new HomeScrollListener(this));
        // Both runnables are posted, so they run on the UI thread after this method has returned
        // the view. loadData rechecks getView in case the view is already gone by then.
        mHomeSlideView.post(new SlideHeightRunnable(this));
        view.post(new LoadDataRunnable(this));
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    /**
     * 显示缓存的天气；没有缓存或已过期时展开刷新头部并获取
     */
    public void loadData() {
        // A posted load or a late fetch result can arrive after onDestroyView, when getView is
        // null and the bound views are gone, so in that case nothing is touched.
        if (getView() == null) {
            return;
        }
        String id = mCurrentCity.getId();
        // Four cases follow. Cached and fresh: show the data only. Cached but expired: show it and
        // refresh. Not cached: hide the data area and refresh. Empty id: hide it and never
        // refresh.
        boolean cached = !TextUtils.isEmpty(id) && mPageCache.hasWeather(id);
        if (cached) {
            showWeatherData();
        } else {
            mDataView.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(id) && (!cached || mPageCache.isWeatherExpired(id))) {
            mRefreshableView.post(new RefreshRunnable(this));
        }
    }

    /** 从天气服务器重新获取本页城市的天气，结果交给 WeatherDataCallback */
    public void refreshWeather() {
        WeatherLoader.load(mContext, mCurrentCity.getId(), new WeatherDataCallback(this));
    }

    /** 结束刷新并用缓存的天气填满各个控件 */
    public void showWeatherData() {
        if (getView() == null) {
            return;
        }
        // The refresh header is closed even when the cache turns out to be empty below, so a
        // finished fetch does not leave it open.
        stopRefreshing();
        String id = mCurrentCity.getId();
        WeatherInfo info = mPageCache.getWeatherInfo(id);
        if (info == null) {
            return;
        }
        mDataView.setVisibility(View.VISIBLE);
        // home's animation follows the current page's weather once it has arrived
        if (id.equals(mPageCache.getCurrentAreaId())) {
            mActivity.mDynamicView.setWeatherType(info.getWeatherType());
        }

        // 实时天气
        mRealTypeTextView.setText(info.getWeatherType());
        mRTTempTextView.setText(getString(R.string.fragment_weather_temp, info.getTemperature()));
        mRealFeelTextView.setText(getString(R.string.fragment_weather_real_feel, info.getRealFeel()));
        mUpdateTimeTextView.setText(getString(R.string.fragment_weather_update_time, info.getUpdateTime()));
        mDataSourceTextView.setText(getString(R.string.fragment_weather_data_source, info.getSource()));
        if (mPageCache.hasAlarm(id)) {
            mAlarmTextView.setText(mPageCache.getAlarmText(id));
            mAlarmTextView.setVisibility(View.VISIBLE);
        } else {
            mAlarmTextView.setVisibility(View.GONE);
        }

        // 昨天、今天和之后五天
        ArrayList<DailyForecast> dailies = mPageCache.getDailyForecasts(id);
        // showForecasts reads indexes 0 to 6 (yesterday, today and five more days). A shorter list
        // therefore leaves the forecast views as they were instead of failing.
        if (dailies.size() >= 7) {
            showForecasts(dailies);
        }

        // 逐小时
        ArrayList<Integer> hourlyTemps = info.getHourlyTemps();
        // With no hourly temperatures the section is hidden, but setData still receives the empty
        // lists.
        mHourForecastArea.setVisibility(hourlyTemps.isEmpty() ? View.GONE : View.VISIBLE);
        mHourWeatherBrokenLine.setData(info.getHourlyTimes(), hourlyTemps);

        // 风和湿度
        mWindDireTextView.setText(info.getWindDirection());
        mWindSpeedTextView.setText(info.getWindSpeed());
        mWindBigView.setSpeed(info.getWindSpeedKmh());
        mWindSmallView.setSpeed(info.getWindSpeedKmh());
        mHumidityTextView.setText(getString(R.string.fragment_weather_humidity, info.getHumidity()));
        // The humidity text is trimmed before parsing, e.g. " 65 " gives 65; text with a unit such
        // as "65%" throws, and the bar then shows 0.
        try {
            mHumidityPB.setProgress(Integer.parseInt(info.getHumidity().trim()));
        } catch (NumberFormatException e) {
            mHumidityPB.setProgress(0);
        }

        // 空气质量
        if (mPageCache.hasAirQuality(id)) {
            AirQuality air = mPageCache.getAirQuality(id);
            mAQITextView.setText(getString(R.string.fragment_weather_aqi, air.getQuality(), air.getAqi()));
            mAQITextView.setVisibility(View.VISIBLE);
            mAqiAreaView.setVisibility(View.VISIBLE);
            mAqiProgressView.setMax(AQI_MAX);
            mAqiProgressView.setProgress(air.getAqi());
            mAqiQualityTextView.setText(air.getQuality());
            mPM25TextView.setText(getString(R.string.fragment_weather_pm25, air.getPm25()));
            mPM10TextView.setText(getString(R.string.fragment_weather_pm10, air.getPm10()));
            mSO2TextView.setText(getString(R.string.fragment_weather_so2, air.getSo2()));
            mNO2TextView.setText(getString(R.string.fragment_weather_no2, air.getNo2()));
        } else {
            mAQITextView.setVisibility(View.GONE);
            mAqiAreaView.setVisibility(View.GONE);
        }

        // 日出日落
        mSunView.setSunTime(info.getSunrise(), info.getSunset());
        // The sun is placed at once at the current fraction of the day; animateSunView later
        // replays the move from 0 to the same value.
        mSunView.setSunProgress(mSunView.getDayFraction());

        showLivingIndexes(info.getLivingIndexes());
    }

    private void showForecasts(ArrayList<DailyForecast> dailies) {
        // The six arrays line up column by column, so index i in each refers to the same day.
        TextView[] weeks = {mWeek1TextView, mWeek2TextView, mWeek3TextView, mWeek4TextView, mWeek5TextView, mWeek6TextView};
        TextView[] dates = {mDate1TextView, mDate2TextView, mDate3TextView, mDate4TextView, mDate5TextView, mDate6TextView};
        ImageView[] icons = {mWeather1ImgView, mWeather2ImgView, mWeather3ImgView, mWeather4ImgView, mWeather5ImgView,
                mWeather6ImgView};
        TextView[] types = {mWeather1TextView, mWeather2TextView, mWeather3TextView, mWeather4TextView, mWeather5TextView,
                mWeather6TextView};
        TextView[] winds = {mWindSpeed1TextView, mWindSpeed2TextView, mWindSpeed3TextView, mWindSpeed4TextView,
                mWindSpeed5TextView, mWindSpeed6TextView};
        TextView[] precipitations = {mPrecipitationProbability1TextView, mPrecipitationProbability2TextView,
                mPrecipitationProbability3TextView, mPrecipitationProbability4TextView,
                mPrecipitationProbability5TextView, mPrecipitationProbability6TextView};
        int[] highs = new int[6];
        int[] lows = new int[6];
        // dailies.get(0) 是昨天，get(1) 是今天
        for (int i = 0; i < 6; i++) {
            // Offset by one because index 0 is yesterday: column 0 shows dailies[1] (today) and
            // column 5 shows dailies[6].
            DailyForecast daily = dailies.get(i + 1);
            weeks[i].setText(i == 0 ? getString(R.string.fragment_weather_today) : daily.getWeek());
            dates[i].setText(daily.getDate());
            icons[i].setImageResource(WeatherIconHelper.getIconRes(mContext, daily.getWeatherType(), i == 0, false));
            types[i].setText(daily.getWeatherType());
            winds[i].setText(daily.getWind());
            precipitations[i].setText(daily.getPrecipitation());
            // parseTemp turns unparseable temperatures into 0, so both series always get six
            // values.
            highs[i] = parseTemp(daily.getHighTemp());
            lows[i] = parseTemp(daily.getLowTemp());
        }
        DailyForecast today = dailies.get(1);
        mDegreeTextView.setText(getString(R.string.fragment_weather_temp_range, today.getLowTemp(), today.getHighTemp()));
        DailyForecast yesterday = dailies.get(0);
        mYestodayTextView.setText(getString(R.string.fragment_weather_yesterday, yesterday.getWeatherType(),
                yesterday.getLowTemp(), yesterday.getHighTemp()));

        // line_type：0 曲线，1 折线
        boolean curve = PreferenceUtils.getInt(mContext, "line_type", 0) == 0;
        // Any stored value other than 0 selects the broken line; 0, or no stored value, selects
        // the curve.
        mWeatherCurveLine.setVisibility(curve ? View.VISIBLE : View.GONE);
        mWeatherBrokenLine.setVisibility(curve ? View.GONE : View.VISIBLE);
        // Both lines receive the data whatever their visibility, so onForecastAreaClick can switch
        // between them without reloading.
        mWeatherCurveLine.setTemperatures(highs, lows);
        mWeatherBrokenLine.setTemperatures(highs, lows);
    }

    private void showLivingIndexes(ArrayList<String[]> indexes) {
        // Old rows are cleared first, so showing the same data again does not add a second set.
        mLivingIndexView.removeAllViews();
        // The rows are hidden when the show_living_index preference is off (it defaults to on) or
        // when there are no indexes.
        if (!PreferenceUtils.getBoolean(mContext, "show_living_index", true) || indexes.isEmpty()) {
            mLivingIndexView.setVisibility(View.GONE);
            return;
        }
        mLivingIndexView.setVisibility(View.VISIBLE);
        LayoutInflater inflater = LayoutInflater.from(mContext);
        for (String[] index : indexes) {
            // Each entry supplies name, level and description at positions 0 to 2; the row is
            // inflated without attaching and added only after its texts are set.
            View row = inflater.inflate(R.layout.item_living_index, mLivingIndexView, false);
            ((TextView) row.findViewById(R.id.tv_index_name)).setText(index[0]);
            ((TextView) row.findViewById(R.id.tv_index_level)).setText(index[1]);
            ((TextView) row.findViewById(R.id.tv_index_desc)).setText(index[2]);
            mLivingIndexView.addView(row);
        }
    }

    /**
     * Removes every degree sign and the surrounding spaces, e.g. " -3° " gives -3. Null, or any
     * text that is still not an integer such as "3.5", gives 0, because both failures are runtime
     * exceptions.
     */
    private static int parseTemp(String temp) {
        try {
            return Integer.parseInt(temp.replace("°", "").trim());
        } catch (RuntimeException e) {
            return 0;
        }
    }

    /** 获取失败：结束刷新并提示，已显示的缓存数据不变 */
    public void showDataError(String errorMessage) {
        if (getView() == null) {
            return;
        }
        // The message goes to the activity's showTip rather than to this page.
        stopRefreshing();
        mActivity.showTip(errorMessage);
    }

    private void stopRefreshing() {
        mRefreshableView.finishRefreshing();
        // The loading view is set only once the refresh header has been created, so it can still
        // be null here.
        if (mRefreshLoadingView != null) {
            mRefreshLoadingView.setRefreshing(false);
        }
    }

    /** 空气质量半圆从 0 走到当前指数 */
    void animateAqiView() {
        // Without air quality for this area the half circle stays hidden, as showWeatherData left
        // it, and is not animated.
        if (!mPageCache.hasAirQuality(mCurrentCity.getId())) {
            return;
        }
        int aqi = mPageCache.getAirQuality(mCurrentCity.getId()).getAqi();
        // Animates the view's progress property through its setter, from 0 to the index over one
        // second, against the max that showWeatherData set.
        ObjectAnimator.ofInt(mAqiProgressView, "progress", 0, aqi).setDuration(1000).start();
    }

    /** 太阳从日出处沿弧走到此刻的位置 */
    void animateSunView() {
        // Runs for 1.5 seconds. getDayFraction is read once when the animation starts, so the end
        // point is the fraction at that moment.
        ObjectAnimator.ofFloat(mSunView, "sunProgress", 0f, mSunView.getDayFraction()).setDuration(1500).start();
    }

    /** 点击预警：对话框显示完整的预警内容 */
    void onAlarmTextViewClick() {
        // The message is read from the cache at click time; the OK button has no listener and only
        // closes the dialog.
        new AlertDialog.Builder(mActivity)
                .setTitle(R.string.fragment_weather_alarm_title)
                .setMessage(mPageCache.getAlarmText(mCurrentCity.getId()))
                .setPositiveButton(R.string.fragment_weather_ok, null)
                .show();
    }

    /** 点击预报区域：在曲线和折线之间切换，并记为 line_type */
    void onForecastAreaClick() {
        // The visible line decides the new state: with the curve shown, 1 is stored and the broken
        // line appears, and the next showForecasts keeps that choice.
        boolean curve = mWeatherCurveLine.getVisibility() == View.VISIBLE;
        PreferenceUtils.putInt(mContext, "line_type", curve ? 1 : 0);
        mWeatherCurveLine.setVisibility(curve ? View.GONE : View.VISIBLE);
        mWeatherBrokenLine.setVisibility(curve ? View.VISIBLE : View.GONE);
    }

    /** 长按数据来源：提示数据来源和发布时间，消费这次长按 */
    boolean onDataSourceTextViewClick() {
        WeatherInfo info = mPageCache.getWeatherInfo(mCurrentCity.getId());
        if (info != null) {
            Toast.makeText(mContext, getString(R.string.fragment_weather_source_tip, info.getSource(),
                    info.getUpdateTime()), Toast.LENGTH_SHORT).show();
        }
        // Returns true in every case, even with no cached info and no toast, so the long press is
        // always consumed.
        return true;
    }

}
