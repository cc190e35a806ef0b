package dorvidor.app.pureweather.ui;

import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.AdapterView;

import java.util.ArrayList;

class HomeAreaPickListener implements AdapterView.OnItemClickListener {

    final HomeActivity activity;
    final ArrayList cities;
    final AlertDialog dialog;

    HomeAreaPickListener(HomeActivity activity, ArrayList cities,
                         AlertDialog dialog) {
        this.activity = activity;
        this.cities = cities;
        this.dialog = dialog;
    }

    /**
     * p3 is the clicked row's position, so cities must be in the same order as the dialog list.
     * selectCity runs before selectedCity changes, so it still sees the old value.
     */
    @Override
    public void onItemClick(AdapterView p1, View p2, int p3, long p4) {

        activity.selectCity((String) cities.get(p3));

        activity.selectedCity = (String) cities.get(p3);
        dialog.dismiss();

    }

}
