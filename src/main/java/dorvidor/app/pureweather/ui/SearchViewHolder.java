/*
 * Row cache for SearchResultAdapter, holding the area, city and province TextViews looked up when
 * the row is inflated.
 */
package dorvidor.app.pureweather.ui;

import android.widget.TextView;

public final class SearchViewHolder {
  TextView areaView;
  TextView cityView;
  TextView provinceView;
  final SearchResultAdapter adapter;

  public SearchViewHolder(SearchResultAdapter adapter) {
    this.adapter = adapter;
  }
}
