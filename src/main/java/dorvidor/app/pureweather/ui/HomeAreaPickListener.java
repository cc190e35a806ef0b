package dorvidor.app.pureweather.ui;

import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.AdapterView;

import java.util.ArrayList;

class HomeAreaPickListener implements AdapterView.OnItemClickListener {

    final HomeActivity activity;
    final ArrayList<String> cities;
    final AlertDialog dialog;

    HomeAreaPickListener(HomeActivity activity, ArrayList<String> cities,
                         AlertDialog dialog) {
        this.activity = activity;
        this.cities = cities;
        this.dialog = dialog;
    }

    /**
     * position indexes cities, so cities must be in the same order as the dialog list.
     * selectCity runs before selectedCity changes, so it still sees the old value.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        activity.selectCity(cities.get(position));

        activity.selectedCity = cities.get(position);
        dialog.dismiss();

    }

}
