/*
 * Routes clicks on the forecast area to the fragment's onForecastAreaClick, with the debouncing
 * base class filtering rapid repeat clicks before doClick is called.
 */
package dorvidor.app.pureweather.ui.fragment;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class ForecastClickListener extends DebouncingOnClickListener {

  final WeatherDetailsFragmentBinder binder;

  final WeatherDetailsFragment fragment;

  ForecastClickListener(WeatherDetailsFragmentBinder binder, WeatherDetailsFragment fragment) {
    super();
    this.binder = binder;
    this.fragment = fragment;
  }

  @Override
  public void doClick(View view) {
    fragment.onForecastAreaClick();
  }

}
