/*
 * Saves the tapped search result as a chosen area and closes the chooser. The position indexes
 * activity.searchResults, the same list the search adapter draws.
 */
package dorvidor.app.pureweather.ui;

import android.view.View;
import android.widget.AdapterView;

import dorvidor.app.pureweather.data.local.AreaSelector;

class SearchResultClickListener implements AdapterView.OnItemClickListener {
  final ChooseCityActivity activity;

  SearchResultClickListener(ChooseCityActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onItemClick(AdapterView<?> parent,
                          View view, int position, long id) {
    AreaSelector.addArea(activity, activity.searchResults.get(position));
    activity.finish();
  }
}
