/*
 * Reacts to each edit of the search box. A non-blank keyword replaces the shared results with a
 * search. Blank input switches the header to hot cities and reloads them. In both cases the
 * adapter is then told to redraw.
 */
package dorvidor.app.pureweather.ui;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import dorvidor.app.pureweather.R;
import dorvidor.app.pureweather.data.local.AreaNames;

class SearchTextWatcher implements TextWatcher {
  final ChooseCityActivity activity;

  SearchTextWatcher(ChooseCityActivity activity) {
    this.activity = activity;
  }

  @Override
  public void afterTextChanged(Editable editable) {
  }

  @Override
  public void beforeTextChanged(CharSequence text,
                                int start, int count, int after) {
  }

  @Override
  public void onTextChanged(CharSequence text,
                            int start, int before, int count) {
    // Trimming makes whitespace-only input count as empty; for example, "  " shows the hot cities.
    String keyword = text.toString().trim();

    if (!TextUtils.isEmpty(keyword)) {
      activity.searchHeaderView.setText(R.string.activity_choose_city_search_results);
      activity.searchResults = AreaNames.search(keyword);
    } else {
      activity.searchHeaderView.setText(R.string.activity_choose_city_hot_cities);
      activity.loadHotCities();
    }

    activity.searchAdapter.notifyDataSetChanged();
  }
}
