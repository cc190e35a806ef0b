/*
 * Binds a list of saved areas to RecyclerView rows. onCreateViewHolder inflates a row and attaches
 * a click listener that holds the row's holder, and onBindViewHolder fills the row's three texts.
 * The mutators change the shared list and then send the matching change notice, so the view
 * animates only the affected row.
 */
package dorvidor.app.pureweather.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

import dorvidor.app.pureweather.R;
import dorvidor.app.pureweather.entity.Area;
import dorvidor.app.pureweather.listener.CitySelectListener;

/**
 * The saved cities, one row each with area, city and province. The list is the caller's own
 * object, not a copy: removeItem and addItem change it for the caller too. The rows need only the
 * cities, so the ids the caller hands in are not kept.
 */
public class CityListAdapter extends RecyclerView.Adapter<CityListViewHolder> {

    final Context context;
    /**
     * Not final: setData swaps in a new list object, after which edits made through the old list
     * no longer show here.
     */
    ArrayList<Area> cities;
    /**
     * Read by CityRowClickListener on each tap, so a listener set after rows exist still takes
     * effect.
     */
    CitySelectListener selectListener;

    public CityListAdapter(Context context, ArrayList<Area> cities, ArrayList<String> cityIds) {
        this.context = context;
        this.cities = cities;
    }

    public void setOnItemSelectListener(CitySelectListener listener) {
        this.selectListener = listener;
    }

    public void setData(ArrayList<Area> cities, ArrayList<String> cityIds) {
        this.cities = cities;
        notifyDataSetChanged();
    }

    public void removeItem(int position) {
        cities.remove(position);
        // The position must be a valid index; the list shrinks first, so getItemCount already
        // matches when RecyclerView handles the notice.
        notifyItemRemoved(position);
    }

    public void addItem(Area area) {
        cities.add(area);
        // The new area is the last element, so size - 1 is its index; for example, three cities
        // become four and row 3 is inserted.
        notifyItemInserted(cities.size() - 1);
    }

    @Override
    public CityListViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_search_location, parent, false);
        CityListViewHolder holder = new CityListViewHolder(view);
        view.setOnClickListener(new CityRowClickListener(this, holder));
        return holder;
    }

    @Override
    public void onBindViewHolder(CityListViewHolder holder, int position) {
        Area area = cities.get(position);
        holder.areaView.setText(area.getName());
        holder.cityView.setText(area.getCity());
        holder.provinceView.setText(area.getProvince());
    }

    @Override
    public int getItemCount() {
        return cities.size();
    }
}
