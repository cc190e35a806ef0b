/*
 * Routes long presses on the data source text to the fragment's onDataSourceTextViewClick and
 * returns its result, which tells Android whether the long press was consumed.
 */
package dorvidor.app.pureweather.ui.fragment;

import android.view.View;

class DataSourceLongClickListener implements View.OnLongClickListener {

  final WeatherDetailsFragmentBinder binder;

  final WeatherDetailsFragment fragment;

  DataSourceLongClickListener(WeatherDetailsFragmentBinder binder, WeatherDetailsFragment fragment) {
    this.binder = binder;
    this.fragment = fragment;
  }

  @Override
  public boolean onLongClick(View view) {
    return fragment.onDataSourceTextViewClick();
  }

}
