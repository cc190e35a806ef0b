/*
 * Drives the province-to-city-to-area drill-down in the chooser. Each tap replaces the shared name
 * list with the next level's names and raises the level. A tap at the deepest level saves the area
 * and closes the screen.
 */
package dorvidor.app.pureweather.ui;

import android.view.View;
import android.widget.AdapterView;

import dorvidor.app.pureweather.data.local.AreaNames;
import dorvidor.app.pureweather.data.local.AreaSelector;

class CityItemClickListener implements AdapterView.OnItemClickListener {
  final ChooseCityActivity activity;

  CityItemClickListener(ChooseCityActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onItemClick(AdapterView<?> parent,
                          View view, int position, long id) {
    // level 0 lists provinces, level 1 lists cities, otherwise areas
    if (activity.currentLevel == 0) {
      activity.selectedProvince = activity.nameList.get(position);
      activity.titleView.setText(activity.selectedProvince);
      activity.nameList = AreaNames.getCityNames(activity.selectedProvince);
      activity.currentLevel = 1;
    } else if (activity.currentLevel == 1) {
      activity.selectedCity = activity.nameList.get(position);
      activity.titleView.setText(activity.selectedCity);
      activity.nameList = AreaNames.getAreaNames(activity.selectedCity);
      // areaList is filled alongside nameList, so the same position picks the matching area at
      // level 2.
      activity.areaList = AreaNames.getAreas(activity.selectedCity);
      activity.currentLevel = 2;
    } else {
      AreaSelector.addArea(activity, activity.areaList.get(position));
      activity.finish();
    }

    // Runs on every branch, so the adapter redraws the new list and the view scrolls back to the
    // top.
    activity.cityAdapter.notifyDataSetChanged();
    activity.cityListView.setSelection(0);
  }
}
