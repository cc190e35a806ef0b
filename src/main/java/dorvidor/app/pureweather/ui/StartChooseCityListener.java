/*
 * Click handler on the city management screen that opens the city chooser through its static start
 * method.
 */
package dorvidor.app.pureweather.ui;

import android.view.View;

class StartChooseCityListener implements View.OnClickListener {
  final CityManageActivity activity;

  StartChooseCityListener(CityManageActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View view) {
    ChooseCityActivity.start(this.activity);
  }
}
