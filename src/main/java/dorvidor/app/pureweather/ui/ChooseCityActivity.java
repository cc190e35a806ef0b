package dorvidor.app.pureweather.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;

import dorvidor.app.pureweather.R;
import dorvidor.app.pureweather.data.local.AreaNames;
import dorvidor.app.pureweather.entity.Area;
import dorvidor.app.pureweather.location.AreaLocator;

/**
 * Adds a city: from the search pane (hot cities while the box is blank, matches otherwise), from
 * the province -> city -> district list its header opens, or by locating.
 */
public class ChooseCityActivity extends BaseToolbarActivity {

    /** mode while the search pane shows */
    static final int MODE_SEARCH = 0;
    /** mode while the browse list shows, as AddCityClickListener sets it */
    static final int MODE_BROWSE = 3;

    TextView titleView;
    ListView cityListView;
    CityAdapter cityAdapter;
    View searchContainer;
    TextView searchHeaderView;
    SearchResultAdapter searchAdapter;

    /** Rows of the browse list: provinces (level 0), cities (1) or districts (2). */
    ArrayList<String> nameList;
    /** At level 2, the Areas in the order of nameList. */
    ArrayList<Area> areaList;
    ArrayList<Area> searchResults;
    int currentLevel;
    String selectedProvince;
    String selectedCity;
    int mode;

    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, ChooseCityActivity.class));
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_choose_city;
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
            // titleView in the toolbar carries the title.
            actionBar.setDisplayShowTitleEnabled(false);
        }
        titleView = (TextView) findViewById(R.id.tv_title);
        cityListView = (ListView) findViewById(R.id.lv_city);
        searchContainer = findViewById(R.id.ll_search);
        searchHeaderView = (TextView) findViewById(R.id.tv_search_header);
        ListView searchListView = (ListView) findViewById(R.id.lv_search);
        EditText searchEditText = (EditText) findViewById(R.id.et_search);

        nameList = AreaNames.getProvinceNames();
        currentLevel = 0;
        mode = MODE_SEARCH;
        loadHotCities();

        cityAdapter = new CityAdapter(this);
        cityListView.setAdapter(cityAdapter);
        cityListView.setOnItemClickListener(new CityItemClickListener(this));
        cityListView.setOnScrollListener(new CityListScrollListener(this));

        searchAdapter = new SearchResultAdapter(this);
        searchListView.setAdapter(searchAdapter);
        searchListView.setEmptyView(findViewById(R.id.tv_search_empty));
        searchListView.setOnItemClickListener(new SearchResultClickListener(this));
        searchListView.setOnScrollListener(new CityListScrollListener(this));
        searchEditText.addTextChangedListener(new SearchTextWatcher(this));
        searchEditText.setOnEditorActionListener(new SearchEditorActionListener(this));

        findViewById(R.id.tv_add_city).setOnClickListener(new AddCityClickListener(this));
        findViewById(R.id.tv_locate).setOnClickListener(new ChooseCityLocateListener(this));
    }

    /** The hot cities stand in for the search results while the box is blank. */
    final void loadHotCities() {
        searchResults = AreaNames.getHotCities();
    }

    /** LocationCallback saves the located area and closes; on failure the screen stays. */
    final void locate() {
        new AreaLocator(this).locate(new LocationCallback(this));
    }

    /**
     * In the browse list, back climbs one level; from the provinces it returns to the search pane.
     */
    @Override
    public void onBackPressed() {
        if (mode != MODE_BROWSE) {
            super.onBackPressed();
            return;
        }
        if (currentLevel == 2) {
            currentLevel = 1;
            nameList = AreaNames.getCityNames(selectedProvince);
            titleView.setText(selectedProvince);
        } else if (currentLevel == 1) {
            currentLevel = 0;
            nameList = AreaNames.getProvinceNames();
            titleView.setText(R.string.add_city);
        } else {
            mode = MODE_SEARCH;
            cityListView.setVisibility(View.INVISIBLE);
            searchContainer.setVisibility(View.VISIBLE);
            return;
        }
        cityAdapter.notifyDataSetChanged();
        cityListView.setSelection(0);
    }
}
