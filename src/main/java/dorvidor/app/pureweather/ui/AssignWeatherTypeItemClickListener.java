/*
 * Handles a pick in the live wallpaper weather type list dialog. The chosen string becomes the
 * item's description and is saved under "assign_live_wallpaper_weather_type". The live wallpaper
 * is then refreshed and the dialog closes.
 */
package dorvidor.app.pureweather.ui;

import android.view.View;
import android.widget.AdapterView;

import java.util.ArrayList;

class AssignWeatherTypeItemClickListener implements AdapterView.OnItemClickListener {

    final LiveWallpaperSettingsActivity activity;

    final ArrayList<String> items;

    final android.support.v7.app.AlertDialog dialog;

    AssignWeatherTypeItemClickListener(LiveWallpaperSettingsActivity activity, ArrayList<String> items, android.support.v7.app.AlertDialog dialog) {
        this.activity = activity;
        this.items = items;
        this.dialog = dialog;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
        activity.mAssignWeatherTypeItem.setDesc(items.get(position));
        // The position indexes items, so items must be the same list the dialog shows; a shorter
        // list throws IndexOutOfBoundsException.
        activity.settingsStore.put("assign_live_wallpaper_weather_type", items.get(position));
        dorvidor.app.pureweather.util.AppRefresher.updateLiveWallpaper(activity);
        dialog.dismiss();
    }
}
