/*
 * Switches the city chooser from search back to the browsable list: it retitles the screen, shows
 * the list, hides the search area, sets browse mode and dismisses the soft keyboard.
 */
package dorvidor.app.pureweather.ui;

import android.view.View;

import dorvidor.app.pureweather.R;
import dorvidor.app.pureweather.util.ColorUtils;

class AddCityClickListener implements View.OnClickListener {
  final ChooseCityActivity activity;

  AddCityClickListener(ChooseCityActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View view) {
    activity.titleView.setText(R.string.add_city);
    activity.cityListView.setVisibility(View.VISIBLE);
    activity.searchContainer.setVisibility(View.INVISIBLE);
    activity.mode = ChooseCityActivity.MODE_BROWSE;
    ColorUtils.hideKeyboard(activity);
  }
}
