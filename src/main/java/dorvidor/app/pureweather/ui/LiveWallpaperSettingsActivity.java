/*
 * Settings screen for the live wallpaper. A switch stores whether the wallpaper follows the
 * current weather, a list dialog picks a fixed type, and a button opens the system page for
 * setting the wallpaper. onCreate restores the stored state, and the click methods keep the
 * switch, the stored flag and the visibility of the type item in agreement.
 */
package dorvidor.app.pureweather.ui;

import android.app.WallpaperManager;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.Arrays;

import dorvidor.app.pureweather.R;
import dorvidor.app.pureweather.data.local.AppSettings;
import dorvidor.app.pureweather.service.LiveWallpaperService;
import dorvidor.app.pureweather.util.AppRefresher;
import dorvidor.app.pureweather.widget.SimpleSelectItemView;
import dorvidor.app.pureweather.widget.SwitchableItemView;

/**
 * The live wallpaper draws the current area's weather, or one weather type chosen here.
 */
public class LiveWallpaperSettingsActivity extends BaseToolbarActivity {

    /**
     * The three items are assigned by the view binding; onCreate and the click methods assume all
     * three are set.
     */
    SwitchableItemView mFollowCurrentWeatherTypeItem;
    SimpleSelectItemView mAssignWeatherTypeItem;
    TextView mEnableButton;
    AppSettings settingsStore;

    public static void start(Context context) {
        context.startActivity(new Intent(context, LiveWallpaperSettingsActivity.class));
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_live_wallpaper_settings;
    }

    @Override
    public void enableHomeBack() {
        setHomeAsUpEnabled(true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSupportActionBar().setTitle(R.string.activity_title_live_wallpaper);
        settingsStore = AppSettings.getInstance(this);
        // The toggle writes to this same key, so the switch and the type item's visibility start
        // from the last saved choice.
        boolean follow = settingsStore.getBoolean("live_wallpaper_follow_current_weather_type");
        mFollowCurrentWeatherTypeItem.setChecked(follow);
        mAssignWeatherTypeItem.setDesc(settingsStore.getString("assign_live_wallpaper_weather_type"));
        mAssignWeatherTypeItem.setVisibility(follow ? View.GONE : View.VISIBLE);
    }

    /** Following the current weather hides the assigned type, which is then not used. */
    void onFollowCurrentWeatherTypeItemClick() {
        // The new value comes from the switch as shown, not from settings: for example, a checked
        // switch becomes unchecked and false is stored.
        boolean follow = !mFollowCurrentWeatherTypeItem.isChecked();
        mFollowCurrentWeatherTypeItem.setChecked(follow);
        settingsStore.putBoolean("live_wallpaper_follow_current_weather_type", follow);
        mAssignWeatherTypeItem.setVisibility(follow ? View.GONE : View.VISIBLE);
        AppRefresher.updateLiveWallpaper(this);
    }

    void onAssignWeatherTypeItemClick() {
        // Copied into an ArrayList so that the listener gets the same list the adapter shows.
        ArrayList<String> types = new ArrayList<>(Arrays.asList(
                getResources().getStringArray(R.array.array_live_wallpaper_weather_type)));
        ListView listView = new ListView(this);
        listView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, types));
        AlertDialog dialog = new AlertDialog.Builder(this)
                .setTitle(R.string.activity_live_wallpaper_item_assign_weather_type)
                .setView(listView)
                .show();
        // Set after show() so that the listener receives the dialog that is on screen, together
        // with the list behind the adapter.
        listView.setOnItemClickListener(new AssignWeatherTypeItemClickListener(this, types, dialog));
    }

    /** Opens the system preview of this app's live wallpaper, where the user sets it. */
    void onEnableButtonClick() {
        Intent intent = new Intent(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER);
        intent.putExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT,
                new ComponentName(this, LiveWallpaperService.class));
        // ActivityNotFoundException is thrown when no installed activity handles the change
        // action; the toast reports this instead of letting the screen crash.
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(this, R.string.activity_live_wallpaper_tip_unsupported, Toast.LENGTH_SHORT).show();
        }
    }
}
