/*
 * Shows the saved cities in a list and keeps it in step with AreaSelector. onCreate binds the
 * views and wires the add button. It also shows a tip unless the "location_manage_tips_showed"
 * preference is true. Each onResume calls refresh, which reloads the areas and their ids and
 * switches between the empty text and the list. It then calls the three AppRefresher updates. The
 * recycler and its adapter are built on the first non-empty load, and later loads push new lists
 * into that same adapter.
 */
package dorvidor.app.pureweather.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.View;
import android.widget.TextView;

import dorvidor.app.pureweather.R;
import dorvidor.app.pureweather.adapter.CityListAdapter;
import dorvidor.app.pureweather.data.local.AreaSelector;
import dorvidor.app.pureweather.entity.Area;
import dorvidor.app.pureweather.util.AppRefresher;
import dorvidor.app.pureweather.util.PreferenceUtils;
import dorvidor.app.pureweather.widget.PermissionDialog;

import java.util.ArrayList;

public class CityManageActivity extends BaseToolbarActivity {

    RecyclerView recyclerView;
    TextView emptyView;
    FloatingActionButton addCityButton;
    CityListAdapter adapter;

    AreaSelector areaManager;
    ArrayList<Area> cities;
    /**
     * Replaced together with cities on every load and handed to the adapter alongside it.
     */
    private ArrayList<String> cityIds;

    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, CityManageActivity.class));
    }

    private void bindViews() {
        recyclerView = (RecyclerView) findViewById(R.id.recycler_view_location);
        emptyView = (TextView) findViewById(R.id.tv_noLocationData);
        addCityButton = (FloatingActionButton) findViewById(R.id.add_city_fab);
    }

    private void showTipDialog() {
        PermissionDialog dialog = new PermissionDialog(this, R.string.dialog_title_tip,
                R.string.dialog_content_city_manage_tip);
        AlertDialog.Builder alertDialog = dialog.getBuilder();
        alertDialog.setPositiveButton(android.R.string.ok, new TipsDismissListener(this));
        // Not cancellable, so the dialog closes only through the OK button and its
        // TipsDismissListener.
        alertDialog.setCancelable(false);
        dialog.show();
    }

    private void setupListeners() {
        addCityButton.setOnClickListener(new StartChooseCityListener(this));
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_city_manage;
    }

    @Override
    public void enableHomeBack() {
        setHomeAsUpEnabled(true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setTitle(R.string.activity_title_city_manage);
        }
        areaManager = AreaSelector.getInstance(this);
        bindViews();
        setupListeners();
        if (!PreferenceUtils.getBoolean(this,
                "location_manage_tips_showed", false)) {
            showTipDialog();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The list is reloaded from AreaSelector each time the screen comes back, not only once in
        // onCreate.
        refresh();
    }

    final void refresh() {
        loadCities();
        if (cities.size() == 0) {
            emptyView.setVisibility(View.VISIBLE);
            // INVISIBLE rather than GONE keeps the list's layout space while the empty text shows.
            recyclerView.setVisibility(View.INVISIBLE);
        } else {
            emptyView.setVisibility(View.INVISIBLE);
            recyclerView.setVisibility(View.VISIBLE);
            // No adapter attached means this is the first non-empty load; an empty first load
            // skips setup, so the recycler stays bare until a city exists.
            if (recyclerView.getAdapter() == null) {
                setupRecycler();
                recyclerView.setAdapter(adapter);
            } else {
                // loadCities has already passed the new lists to this adapter via setData, so only
                // a redraw is needed.
                adapter.notifyDataSetChanged();
            }
        }
        // These three calls run after every load, even when the list is empty.
        AppRefresher.updateWidgets(this);
        AppRefresher.updateNotification(this);
        AppRefresher.updateService(this);
    }

    private void setupRecycler() {
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        adapter = new CityListAdapter(this, cities, cityIds);
        // Built with 0 and LEFT | RIGHT as its direction flags; the swipe handling itself lives in
        // SwipeDeleteCallback.
        SwipeDeleteCallback swipeDeleteCallback = new SwipeDeleteCallback(this,
                0, ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT);
        new ItemTouchHelper(swipeDeleteCallback).attachToRecyclerView(recyclerView);
        adapter.setOnItemSelectListener(new CityManageSelectListener(this));
    }

    final void loadCities() {
        cities = areaManager.getAreas();
        cityIds = areaManager.getCityIds();
        // Before the first non-empty refresh there is no adapter yet, and setupRecycler picks up
        // the fields set above instead.
        if (adapter != null) {
            adapter.setData(cities, cityIds);

        }
    }
}
