/*
 * Looks up the row's three text views once, when the holder is made, so binding a recycled row
 * only sets text on the cached fields.
 */
package dorvidor.app.pureweather.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import dorvidor.app.pureweather.R;

/**
 * One saved city row (layout item_search_location).
 */
class CityListViewHolder extends RecyclerView.ViewHolder {

    final TextView areaView;
    final TextView cityView;
    final TextView provinceView;

    CityListViewHolder(View itemView) {
        super(itemView);
        areaView = (TextView) itemView.findViewById(R.id.tv_area);
        cityView = (TextView) itemView.findViewById(R.id.tv_city);
        provinceView = (TextView) itemView.findViewById(R.id.tv_province);
    }
}
