/*
 * Row cache for CityAdapter, holding the name TextView found once when the row is inflated.
 */
package dorvidor.app.pureweather.ui;

import android.widget.TextView;

public final class CityViewHolder {
  TextView nameView;
  final CityAdapter adapter;

  public CityViewHolder(CityAdapter adapter) {
    this.adapter = adapter;
  }
}
