/*
 * Settings screen for the three widget hot spots: time, date and other. On create it titles the
 * toolbar and shows each spot's saved description from preferences. Each row click opens a
 * SpotPickerDialog with its own pick listener: TimeSpotPickListener, DateSpotPickListener or
 * OtherSpotPickListener.
 */
package dorvidor.app.pureweather.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBar;

import butterknife.BindView;
import butterknife.OnClick;

import dorvidor.app.pureweather.R;
import dorvidor.app.pureweather.data.local.AppSettings;
import dorvidor.app.pureweather.util.PreferenceUtils;
import dorvidor.app.pureweather.widget.SimpleSelectItemView;
import dorvidor.app.pureweather.widget.SpotPickerDialog;

public class WidgetClickEventActivity extends BaseToolbarActivity {

    AppSettings settingsManager;
    @BindView(R.id.item_time_spot)
    SimpleSelectItemView mTimeSpotItem;
    @BindView(R.id.item_date_spot)
    SimpleSelectItemView mDateSpotItem;
    @BindView(R.id.item_other_spot)
    SimpleSelectItemView mOtherSpotItem;

    /**
     * Starts the screen with a plain explicit intent from the given context.
     */
    public static void start(Context c) {
        Intent i = new Intent(c, WidgetClickEventActivity.class);
        c.startActivity(i);
    }

    /**
     * Each key falls back to its own string when unset: action_default for time, none for date and
     * app_name for other. The stored value is shown directly as the description text.
     */
    private void loadSpotDescriptions() {
        String timeSpotDesc = PreferenceUtils.getString(this, "widget_hot_spot_time", getString(R.string.action_default));
        mTimeSpotItem.setDesc(timeSpotDesc);

        String dateSpotDesc = PreferenceUtils.getString(this, "widget_hot_spot_date", getString(R.string.none));
        mDateSpotItem.setDesc(dateSpotDesc);

        String otherSpotDesc = PreferenceUtils.getString(this, "widget_hot_spot_other", getString(R.string.app_name));
        mOtherSpotItem.setDesc(otherSpotDesc);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_widget_click_event;
    }

    @Override
    public void enableHomeBack() {
        setHomeAsUpEnabled(true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // The title is set only when a support action bar exists.
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setTitle(R.string.activity_title_widget_click_event);
        }

        settingsManager = AppSettings.getInstance(this);


        // Runs after super.onCreate and reads the three @BindView items, which must be bound by
        // then.
        loadSpotDescriptions();

    }

    @OnClick
    void onTimeSpotItemClick() {
        // A fresh picker is built on each click, so no state carries over between picks.
        SpotPickerDialog picker = new SpotPickerDialog(this);
        picker.setOnPickListener(new TimeSpotPickListener(this));
        picker.show();
    }

    @OnClick
    void onDateSpotItemClick() {
        SpotPickerDialog picker = new SpotPickerDialog(this);
        picker.setOnPickListener(new DateSpotPickListener(this));
        picker.show();
    }

    @OnClick
    void onOtherSpotItemClick() {
        SpotPickerDialog picker = new SpotPickerDialog(this);
        picker.setOnPickListener(new OtherSpotPickListener(this));
        picker.show();
    }

}
