/*
 * Adapter for the search list that reads activity.searchResults on each call. Replacing that list
 * and notifying the adapter is enough to show new results. Each row shows an area's name, city and
 * province.
 */
package dorvidor.app.pureweather.ui;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import dorvidor.app.pureweather.R;
import dorvidor.app.pureweather.entity.Area;

class SearchResultAdapter extends BaseAdapter {
  final ChooseCityActivity activity;

  SearchResultAdapter(ChooseCityActivity activity) {
    this.activity = activity;
  }

  @Override
  public int getCount() {
    return activity.searchResults.size();
  }

  /**
   * Items and ids are not exposed; click handling indexes searchResults by position instead.
   */
  @Override
  public Object getItem(int position) {
    return null;
  }

  @Override
  public long getItemId(int position) {
    return 0L;
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent) {
    SearchViewHolder holder;
    // Views are inflated and looked up once for each new row, then reused through the holder
    // stored in the tag.
    if (convertView == null) {
      convertView = View.inflate(activity, R.layout.item_search_location, null);
      holder = new SearchViewHolder(this);
      holder.areaView = ((TextView) convertView.findViewById(R.id.tv_area));
      holder.cityView = ((TextView) convertView.findViewById(R.id.tv_city));
      holder.provinceView = ((TextView) convertView.findViewById(R.id.tv_province));
      convertView.setTag(holder);
    } else {
      holder = (SearchViewHolder) convertView.getTag();
    }
    Area area = this.activity.searchResults.get(position);
    holder.areaView.setText(area.getName());
    holder.cityView.setText(area.getCity());
    holder.provinceView.setText(area.getProvince());
    return convertView;
  }
}
