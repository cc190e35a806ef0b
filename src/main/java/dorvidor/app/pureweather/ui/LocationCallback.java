/*
 * Receives the outcome of a location lookup for the city chooser. On success it saves the located
 * area, shows a toast naming the province, city and district, and closes the chooser. On failure
 * it only toasts the error text and leaves the screen open.
 */
package dorvidor.app.pureweather.ui;

import android.widget.Toast;

import com.amap.api.location.AMapLocation;

import dorvidor.app.pureweather.R;
import dorvidor.app.pureweather.data.local.AreaSelector;
import dorvidor.app.pureweather.entity.Area;
import dorvidor.app.pureweather.callback.LocateCallback;

class LocationCallback implements LocateCallback {
  final ChooseCityActivity activity;

  LocationCallback(ChooseCityActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onLocated(AMapLocation location, Area area) {
    AreaSelector.addArea(activity, area);
    String message = String.format(activity.getString(R.string.activity_choose_city_tip_locate_success),
        location.getProvince() + " " + location.getCity() + " " + location.getDistrict());
    Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
    activity.finish();
  }

  @Override
  public void onLocateFailed(AMapLocation location, String error) {
    Toast.makeText(activity, error, Toast.LENGTH_SHORT).show();
  }
}
