/*
 * Binds the weather details layout to WeatherDetailsFragment: the constructor looks up every
 * required view by id, writes it into the fragment's fields, and attaches a debounced click
 * listener to the alarm view and the forecast area and a long-click listener to the data source
 * view, each calling back into the fragment. unbind undoes that listener wiring and may be called
 * exactly once; the three listener-bearing views are kept in private fields only so unbind can
 * reach them. The scroll listener, refresh callback and runnables in this package read fields this
 * constructor fills, so they need binding done first.
 */
package dorvidor.app.pureweather.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import dorvidor.app.pureweather.R;
import dorvidor.app.pureweather.widget.CustomSunView;
import dorvidor.app.pureweather.widget.CustomWeatherCurve;
import dorvidor.app.pureweather.widget.CustomWeatherLine;
import dorvidor.app.pureweather.widget.HalfCircleProgressView;
import dorvidor.app.pureweather.widget.HourWeatherLine;
import dorvidor.app.pureweather.widget.RefreshableView;
import dorvidor.app.pureweather.widget.SwitchSlideScrollView;
import dorvidor.app.pureweather.widget.WindSpeedView;

/**
 * WeatherDetailsFragment 的视图绑定
 */
public class WeatherDetailsFragmentBinder implements Unbinder {

  /** 界面对象 */
  protected WeatherDetailsFragment target;

  /** 警报控件 */
  private View alarmView;

  /** 预报区域 */
  private View forecastView;

  /** 数据来源控件 */
  private View dataSourceView;

  /**
   * finder resolves each id against source, whatever container the caller passes in.
   * findRequiredViewAsType throws IllegalStateException when the id is missing or the view has
   * another type, quoting the description, so those strings should keep matching the field names.
   * Lookups run top to bottom, so a failure leaves earlier fields set, later ones unset and only
   * the listeners attached before it, and the binder is never returned, so unbind cannot clean up.
   */
  protected WeatherDetailsFragmentBinder(final WeatherDetailsFragment target, Finder finder, Object source) {
    // Assigned first; unbind relies on it being non-null.
    this.target = target;

    // Scratch local reused for the three views that need listeners; each is also saved in a field
    // so unbind can detach it.
    View view;
    // RefreshHeaderCallback and RefreshRunnable use this view to expand, finish and size the
    // refresh header.
    target.mRefreshableView = finder.findRequiredViewAsType(source, R.id.swipe_home, "field 'mRefreshableView'", RefreshableView.class);
    target.mRealTypeTextView = finder.findRequiredViewAsType(source, R.id.tv_real_type, "field 'mRealTypeTextView'", TextView.class);
    target.mDegreeTextView = finder.findRequiredViewAsType(source, R.id.tv_degree, "field 'mDegreeTextView'", TextView.class);
    target.mUpdateTimeTextView = finder.findRequiredViewAsType(source, R.id.tv_updateTime, "field 'mUpdateTimeTextView'", TextView.class);
    target.mRTTempTextView = finder.findRequiredViewAsType(source, R.id.tv_RTTemp, "field 'mRTTempTextView'", TextView.class);
    target.mRealFeelTextView = finder.findRequiredViewAsType(source, R.id.tv_realFeel, "field 'mRealFeelTextView'", TextView.class);
    // HomeScrollListener adds this view's height to the scroll offset to get the visible bottom
    // edge, and SlideHeightRunnable copies its height to mFirstView.
    target.mHomeSlideView = finder.findRequiredViewAsType(source, R.id.sv_homeSlideArea, "field 'mHomeSlideView'", SwitchSlideScrollView.class);
    target.mAQITextView = finder.findRequiredViewAsType(source, R.id.tv_aqi, "field 'mAQITextView'", TextView.class);
    // findRequiredView returns a plain View; the description names both the field and the click
    // method, since a missing view breaks both.
    view = finder.findRequiredView(source, R.id.tv_alarm, "field 'mAlarmTextView' and method 'onAlarmTextViewClick'");
    // castView's target type is inferred from mAlarmTextView's declared type, and a mismatch
    // throws with the field named.
    target.mAlarmTextView = finder.castView(view, R.id.tv_alarm, "field 'mAlarmTextView'");
    alarmView = view;
    // The listener holds the fragment, so this view keeps the fragment reachable until unbind
    // clears it.
    alarmView.setOnClickListener(new AlarmClickListener(this, target));
    target.mWeatherCurveLine = finder.findRequiredViewAsType(source, R.id.weather_curve_line, "field 'mWeatherCurveLine'", CustomWeatherCurve.class);
    target.mWeatherBrokenLine = finder.findRequiredViewAsType(source, R.id.weather_broken_line, "field 'mWeatherBrokenLine'", CustomWeatherLine.class);
    target.mHourWeatherBrokenLine = finder.findRequiredViewAsType(source, R.id.hour_weather_broken_line, "field 'mHourWeatherBrokenLine'", HourWeatherLine.class);
    // SlideHeightRunnable later sets this panel's height to mHomeSlideView's height.
    target.mFirstView = finder.findRequiredViewAsType(source, R.id.rl_first, "field 'mFirstView'", RelativeLayout.class);
    // From here through the precipitation group, each group binds six views whose field numbers 1
    // to 6 match their id suffixes.
    target.mWeek1TextView = finder.findRequiredViewAsType(source, R.id.tv_week1, "field 'mWeek1TextView'", TextView.class);
    target.mWeek2TextView = finder.findRequiredViewAsType(source, R.id.tv_week2, "field 'mWeek2TextView'", TextView.class);
    target.mWeek3TextView = finder.findRequiredViewAsType(source, R.id.tv_week3, "field 'mWeek3TextView'", TextView.class);
    target.mWeek4TextView = finder.findRequiredViewAsType(source, R.id.tv_week4, "field 'mWeek4TextView'", TextView.class);
    target.mWeek5TextView = finder.findRequiredViewAsType(source, R.id.tv_week5, "field 'mWeek5TextView'", TextView.class);
    target.mWeek6TextView = finder.findRequiredViewAsType(source, R.id.tv_week6, "field 'mWeek6TextView'", TextView.class);
    target.mDate1TextView = finder.findRequiredViewAsType(source, R.id.tv_date1, "field 'mDate1TextView'", TextView.class);
    target.mDate2TextView = finder.findRequiredViewAsType(source, R.id.tv_date2, "field 'mDate2TextView'", TextView.class);
    target.mDate3TextView = finder.findRequiredViewAsType(source, R.id.tv_date3, "field 'mDate3TextView'", TextView.class);
    target.mDate4TextView = finder.findRequiredViewAsType(source, R.id.tv_date4, "field 'mDate4TextView'", TextView.class);
    target.mDate5TextView = finder.findRequiredViewAsType(source, R.id.tv_date5, "field 'mDate5TextView'", TextView.class);
    target.mDate6TextView = finder.findRequiredViewAsType(source, R.id.tv_date6, "field 'mDate6TextView'", TextView.class);
    // Bound as LinearLayout, so the layout must declare these ids with that type or a subclass.
    target.mWeekArea = finder.findRequiredViewAsType(source, R.id.ll_week, "field 'mWeekArea'", LinearLayout.class);
    target.mDateArea = finder.findRequiredViewAsType(source, R.id.ll_date, "field 'mDateArea'", LinearLayout.class);
    target.mWeather1ImgView = finder.findRequiredViewAsType(source, R.id.iv_weather1, "field 'mWeather1ImgView'", ImageView.class);
    target.mWeather2ImgView = finder.findRequiredViewAsType(source, R.id.iv_weather2, "field 'mWeather2ImgView'", ImageView.class);
    target.mWeather3ImgView = finder.findRequiredViewAsType(source, R.id.iv_weather3, "field 'mWeather3ImgView'", ImageView.class);
    target.mWeather4ImgView = finder.findRequiredViewAsType(source, R.id.iv_weather4, "field 'mWeather4ImgView'", ImageView.class);
    target.mWeather5ImgView = finder.findRequiredViewAsType(source, R.id.iv_weather5, "field 'mWeather5ImgView'", ImageView.class);
    target.mWeather6ImgView = finder.findRequiredViewAsType(source, R.id.iv_weather6, "field 'mWeather6ImgView'", ImageView.class);
    target.mWeather1TextView = finder.findRequiredViewAsType(source, R.id.tv_weather1, "field 'mWeather1TextView'", TextView.class);
    target.mWeather2TextView = finder.findRequiredViewAsType(source, R.id.tv_weather2, "field 'mWeather2TextView'", TextView.class);
    target.mWeather3TextView = finder.findRequiredViewAsType(source, R.id.tv_weather3, "field 'mWeather3TextView'", TextView.class);
    target.mWeather4TextView = finder.findRequiredViewAsType(source, R.id.tv_weather4, "field 'mWeather4TextView'", TextView.class);
    target.mWeather5TextView = finder.findRequiredViewAsType(source, R.id.tv_weather5, "field 'mWeather5TextView'", TextView.class);
    target.mWeather6TextView = finder.findRequiredViewAsType(source, R.id.tv_weather6, "field 'mWeather6TextView'", TextView.class);
    target.mWindSpeed1TextView = finder.findRequiredViewAsType(source, R.id.tv_windSpeed1, "field 'mWindSpeed1TextView'", TextView.class);
    target.mWindSpeed2TextView = finder.findRequiredViewAsType(source, R.id.tv_windSpeed2, "field 'mWindSpeed2TextView'", TextView.class);
    target.mWindSpeed3TextView = finder.findRequiredViewAsType(source, R.id.tv_windSpeed3, "field 'mWindSpeed3TextView'", TextView.class);
    target.mWindSpeed4TextView = finder.findRequiredViewAsType(source, R.id.tv_windSpeed4, "field 'mWindSpeed4TextView'", TextView.class);
    target.mWindSpeed5TextView = finder.findRequiredViewAsType(source, R.id.tv_windSpeed5, "field 'mWindSpeed5TextView'", TextView.class);
    target.mWindSpeed6TextView = finder.findRequiredViewAsType(source, R.id.tv_windSpeed6, "field 'mWindSpeed6TextView'", TextView.class);
    target.mPrecipitationProbability1TextView = finder.findRequiredViewAsType(source, R.id.tv_precipitationProbability1, "field 'mPrecipitationProbability1TextView'", TextView.class);
    target.mPrecipitationProbability2TextView = finder.findRequiredViewAsType(source, R.id.tv_precipitationProbability2, "field 'mPrecipitationProbability2TextView'", TextView.class);
    target.mPrecipitationProbability3TextView = finder.findRequiredViewAsType(source, R.id.tv_precipitationProbability3, "field 'mPrecipitationProbability3TextView'", TextView.class);
    target.mPrecipitationProbability4TextView = finder.findRequiredViewAsType(source, R.id.tv_precipitationProbability4, "field 'mPrecipitationProbability4TextView'", TextView.class);
    target.mPrecipitationProbability5TextView = finder.findRequiredViewAsType(source, R.id.tv_precipitationProbability5, "field 'mPrecipitationProbability5TextView'", TextView.class);
    target.mPrecipitationProbability6TextView = finder.findRequiredViewAsType(source, R.id.tv_precipitationProbability6, "field 'mPrecipitationProbability6TextView'", TextView.class);
    target.mWindBigView = finder.findRequiredViewAsType(source, R.id.view_wind_big, "field 'mWindBigView'", WindSpeedView.class);
    target.mWindSmallView = finder.findRequiredViewAsType(source, R.id.view_wind_small, "field 'mWindSmallView'", WindSpeedView.class);
    target.mWindDireTextView = finder.findRequiredViewAsType(source, R.id.tv_windDire, "field 'mWindDireTextView'", TextView.class);
    target.mWindSpeedTextView = finder.findRequiredViewAsType(source, R.id.tv_windSpeed, "field 'mWindSpeedTextView'", TextView.class);
    target.mHumidityTextView = finder.findRequiredViewAsType(source, R.id.tv_humidity, "field 'mHumidityTextView'", TextView.class);
    target.mHumidityPB = finder.findRequiredViewAsType(source, R.id.pb_humidity, "field 'mHumidityPB'", ProgressBar.class);
    // HomeScrollListener reads this area's Y and height to decide when to call animateAqiView.
    target.mAqiAreaView = finder.findRequiredViewAsType(source, R.id.ll_aqi, "field 'mAqiAreaView'", LinearLayout.class);
    target.mAqiProgressView = finder.findRequiredViewAsType(source, R.id.view_aqi, "field 'mAqiProgressView'", HalfCircleProgressView.class);
    target.mPM25TextView = finder.findRequiredViewAsType(source, R.id.tv_pm25, "field 'mPM25TextView'", TextView.class);
    target.mPM10TextView = finder.findRequiredViewAsType(source, R.id.tv_pm10, "field 'mPM10TextView'", TextView.class);
    target.mSO2TextView = finder.findRequiredViewAsType(source, R.id.tv_so2, "field 'mSO2TextView'", TextView.class);
    target.mNO2TextView = finder.findRequiredViewAsType(source, R.id.tv_no2, "field 'mNO2TextView'", TextView.class);
    target.mAqiQualityTextView = finder.findRequiredViewAsType(source, R.id.tv_aqiQuality, "field 'mAqiQualityTextView'", TextView.class);
    target.mYestodayTextView = finder.findRequiredViewAsType(source, R.id.tv_yestoday, "field 'mYestodayTextView'", TextView.class);
    // HomeScrollListener reads this view's position and toggles its visibility between VISIBLE and
    // INVISIBLE as it scrolls in and out.
    target.mSunView = finder.findRequiredViewAsType(source, R.id.view_sun, "field 'mSunView'", CustomSunView.class);
    target.mDataView = finder.findRequiredViewAsType(source, R.id.ll_data, "field 'mDataView'", LinearLayout.class);
    target.mLivingIndexView = finder.findRequiredViewAsType(source, R.id.ll_livingIndex, "field 'mLivingIndexView'", LinearLayout.class);
    target.mHourForecastArea = finder.findRequiredViewAsType(source, R.id.ll_hour_forecast, "field 'mHourForecastArea'", LinearLayout.class);
    // This area is bound only for its click, so no fragment field receives it; the debounced
    // ForecastClickListener forwards clicks to onForecastAreaClick.
    view = finder.findRequiredView(source, R.id.ll_forecast, "method 'onForecastAreaClick'");
    forecastView = view;
    forecastView.setOnClickListener(new ForecastClickListener(this, target));
    // Bound for a long click rather than a click; the listener returns the fragment's result as
    // the consumed flag.
    view = finder.findRequiredView(source, R.id.tv_data_source, "method 'onDataSourceTextViewClick'");
    dataSourceView = view;
    dataSourceView.setOnLongClickListener(new DataSourceLongClickListener(this, target));
  }

  /**
   * Reverses the listener wiring on the three saved views and releases this binder's references to
   * them and to the fragment.
   */
  @Override
  public void unbind() {
    // A second call finds target already null and throws, so callers must unbind exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;
    // Passing null removes the listener so the view no longer holds the fragment through it; the
    // long-click listener is cleared with its own setter below.
    alarmView.setOnClickListener(null);
    alarmView = null;
    forecastView.setOnClickListener(null);
    forecastView = null;
    dataSourceView.setOnLongClickListener(null);
    dataSourceView = null;
  }

}
