/*
 * One instance is made per holder in CityListAdapter.onCreateViewHolder. It reads the holder's
 * adapter position at tap time rather than a stored one, so rows that shift after insertions or
 * removals still report their present index.
 */
package dorvidor.app.pureweather.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Tells the adapter's CitySelectListener which row was tapped.
 */
class CityRowClickListener implements View.OnClickListener {

    final CityListAdapter adapter;
    final CityListViewHolder holder;

    CityRowClickListener(CityListAdapter adapter, CityListViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        int position = holder.getAdapterPosition();
        // A row being removed has no position any more.
        if (adapter.selectListener != null && position != RecyclerView.NO_POSITION) {
            adapter.selectListener.onCitySelected(position);
        }
    }
}
