/*
 * Decides at home startup whether the location database must be rebuilt. A missing or empty
 * location.db, or a stored version below 2 (an unset version reads as 1), opens
 * DatabaseUpdateActivity and finishes home. Otherwise the guide is queued if it has not been shown
 * yet, and data loads.
 */
package dorvidor.app.pureweather.ui;

import java.io.File;

import dorvidor.app.pureweather.util.PreferenceUtils;

class HomeStartupChecker implements Runnable {

    final HomeActivity activity;

    HomeStartupChecker(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        File databaseFile = new File(activity.getFilesDir(), "location.db");
        if (databaseFile.exists() && databaseFile.length() != 0) {
            final int currentLocationDbVersion = PreferenceUtils.getInt(activity, "current_location_db_version",
                    1);
            if (currentLocationDbVersion
                    < 2) {
                DatabaseUpdateActivity.start(activity);
                activity.finish();
            } else {
                final boolean isGuideShown = PreferenceUtils.getBoolean(activity,
                        "guide_shown", false);
                if (!isGuideShown) {
                    // Posting to the view queues the guide start, so loadData below runs before
                    // it.
                    activity.mIndicatorView.post(new HomeGuideRunnable(this));
                }
                activity.loadData();
            }

        } else {
            DatabaseUpdateActivity.start(activity);
            activity.finish();
        }
    }

}
