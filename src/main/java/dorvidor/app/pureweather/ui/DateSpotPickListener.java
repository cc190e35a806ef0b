/*
 * Applies a picked date spot choice. It shows the choice's label on the item, stores the label in
 * preferences under its own key and the value in the settings manager, then refreshes the widgets'
 * spots.
 */
package dorvidor.app.pureweather.ui;

import dorvidor.app.pureweather.entity.SpotChoice;
import dorvidor.app.pureweather.util.AppRefresher;
import dorvidor.app.pureweather.util.PreferenceUtils;
import dorvidor.app.pureweather.widget.SpotPickListener;

class DateSpotPickListener implements SpotPickListener {
  final WidgetClickEventActivity activity;

  DateSpotPickListener(WidgetClickEventActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onSpotPicked(SpotChoice choice) {
    activity.mDateSpotItem.setDesc(choice.label);
    PreferenceUtils.putString(activity, "widget_hot_spot_date", choice.label);
    activity.settingsManager.put("widget_date_spot", choice.value);
    AppRefresher.refreshWidgetSpots(activity);
  }
}
