/*
 * Click handler that calls HomeActivity.locateCity whenever its view is tapped.
 */
package dorvidor.app.pureweather.ui;

import android.view.View;

class HomeLocateClickListener implements View.OnClickListener {

    final HomeActivity activity;

    HomeLocateClickListener(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.locateCity();
    }
}
