/*
 * Rebuilds the location database off the main thread while a timed progress bar runs on
 * DatabaseUpdateActivity. It first clears the saved areas and the area_selected flag. It then
 * publishes steps 1 to 100 at 35 ms each, about 3.5 seconds, and only after that runs
 * LocationDbUtils.updateDatabase.
 */
package dorvidor.app.pureweather.ui;

import android.os.AsyncTask;
import android.os.SystemClock;
import android.widget.Toast;

import dorvidor.app.pureweather.R;
import dorvidor.app.pureweather.data.local.AreaSelector;
import dorvidor.app.pureweather.util.LocationDbUtils;
import dorvidor.app.pureweather.util.PreferenceUtils;

class DatabaseUpdateTask extends AsyncTask<Void, Integer, Boolean> {

    final DatabaseUpdateActivity activity;

    DatabaseUpdateTask(DatabaseUpdateActivity activity) {
        this.activity = activity;
    }

    @Override
    protected Boolean doInBackground(Void... params) {
        AreaSelector.getInstance(activity).clearAll();
        PreferenceUtils.putBoolean(activity, "area_selected", false);

        for (int i = 1; i <= 100; i++) {
            if (!isCancelled()) {
                SystemClock.sleep(35);
                publishProgress(i);
            } else {
                return false;
            }
        }
        return LocationDbUtils.updateDatabase(activity);
    }

    @Override
    protected void onProgressUpdate(Integer... values) {
        // values[0] runs from 1 to 100, so at step 42 both the bar and the formatted text show 42.
        activity.progressBar.setProgress(values[0]);
        activity.progressDesc.setText(String.format(activity.getString(R.string.tip_database_updating),
                values[0]));
    }

    @Override
    protected void onPostExecute(Boolean result) {
        if (result) {
            // Version 2 is the value HomeStartupChecker requires; a lower stored value sends the
            // user back to this update screen.
            PreferenceUtils.putInt(activity, "current_location_db_version", 2);
            activity.showUpdateSuccess();
        } else {
            Toast.makeText(activity, R.string.tip_database_update_fail, Toast.LENGTH_SHORT).show();
            activity.finish();
        }
    }
}
