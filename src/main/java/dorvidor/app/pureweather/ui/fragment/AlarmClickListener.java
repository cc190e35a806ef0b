/*
 * Routes clicks on the alarm text view to the fragment's onAlarmTextViewClick, with the debouncing
 * base class dropping rapid repeat clicks before doClick is called.
 */
package dorvidor.app.pureweather.ui.fragment;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class AlarmClickListener extends DebouncingOnClickListener {

  final WeatherDetailsFragmentBinder binder;

  final WeatherDetailsFragment fragment;

  AlarmClickListener(WeatherDetailsFragmentBinder binder, WeatherDetailsFragment fragment) {
    super();
    this.binder = binder;
    this.fragment = fragment;
  }

  @Override
  public void doClick(View view) {
    fragment.onAlarmTextViewClick();
  }

}
