/*
 * Binds the home screen's seven views from source into HomeActivity fields for Butter Knife and
 * clears them again in unbind; no click listeners are attached here. Other home helpers read these
 * fields, such as mViewPager and mTopCityTextView in HomeLocationListener and mIndicatorView in
 * HomeStartupChecker, so those helpers must run between binding and unbind.
 */
package dorvidor.app.pureweather.ui;

import android.support.design.widget.NavigationView;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import dorvidor.app.pureweather.R;
import dorvidor.app.pureweather.widget.IndicatorView;
import dorvidor.app.pureweather.widget.dynamic.DynamicWeatherView;

public class HomeActivityUnbinder implements Unbinder {
  protected HomeActivity activity;

  protected HomeActivityUnbinder(HomeActivity activity, Finder finder, Object source) {
    this.activity = activity;

    // A missing id or a view of another class makes the lookup fail at bind time; the quoted text
    // only names the field in that error.
    activity.mDynamicView = finder.findRequiredViewAsType(source, R.id.sfv_dynamic_weather, "field 'mDynamicView'", DynamicWeatherView.class);
    activity.mDrawerLayout = finder.findRequiredViewAsType(source, R.id.drawer, "field 'mDrawerLayout'", DrawerLayout.class);
    activity.mNavigationView = finder.findRequiredViewAsType(source, R.id.nav_view, "field 'mNavigationView'", NavigationView.class);
    activity.mTopCityTextView = finder.findRequiredViewAsType(source, R.id.tv_topCity, "field 'mTopCityTextView'", TextView.class);
    activity.mViewPager = finder.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", ViewPager.class);
    activity.mIndicatorView = finder.findRequiredViewAsType(source, R.id.indicator_view, "field 'mIndicatorView'", IndicatorView.class);
    activity.mHomeBG = finder.findRequiredViewAsType(source, R.id.home_bg, "field 'mHomeBG'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    HomeActivity activity = this.activity;
    // Throws on a second call, since activity is set to null at the end of the first.
    if (activity == null) throw new IllegalStateException("Bindings already cleared.");

    activity.mDynamicView = null;
    activity.mDrawerLayout = null;
    activity.mNavigationView = null;
    activity.mTopCityTextView = null;
    activity.mViewPager = null;
    activity.mIndicatorView = null;
    activity.mHomeBG = null;

    this.activity = null;
  }
}
