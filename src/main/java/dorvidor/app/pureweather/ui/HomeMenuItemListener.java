/*
 * Dispatches toolbar menu clicks on HomeActivity to settings, share, weather preview or finishing
 * the activity; unknown ids do nothing. It returns false in every case, including the handled
 * ones.
 */
package dorvidor.app.pureweather.ui;

import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

import dorvidor.app.pureweather.R;

class HomeMenuItemListener implements Toolbar.OnMenuItemClickListener {

    final HomeActivity activity;

    HomeMenuItemListener(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.menu_settings:
                SettingsActivity.launch(activity);
                break;
            case R.id.menu_share:
                activity.share();
                break;
            case R.id.menu_weather_preview:
                activity.showWeatherPreview();
                break;
            case R.id.menu_exit:
                activity.finish();
                break;
            default:
                break;
        }
        return false;
    }

}
