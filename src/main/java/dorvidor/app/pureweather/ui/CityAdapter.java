/*
 * Adapter that draws the chooser's current name list. It reads activity.nameList on every call, so
 * the rows follow whichever level the activity has swapped in. Rows are recycled through a view
 * holder stored in the view's tag.
 */
package dorvidor.app.pureweather.ui;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import dorvidor.app.pureweather.R;

class CityAdapter extends BaseAdapter {
  final ChooseCityActivity activity;

  CityAdapter(ChooseCityActivity activity) {
    this.activity = activity;
  }

  @Override
  public int getCount() {
    return activity.nameList.size();
  }

  /**
   * No item objects or stable ids are exposed; click handlers index nameList by position directly.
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
    CityViewHolder holder;
    if (convertView == null) {
      convertView = View.inflate(activity, R.layout.item_location, null);
      holder = new CityViewHolder(this);
      holder.nameView = ((TextView) convertView.findViewById(R.id.tv_name));
      convertView.setTag(holder);
    } else {
      holder = (CityViewHolder) convertView.getTag();
    }
    holder.nameView.setText(activity.nameList.get(position));
    return convertView;
  }
}
