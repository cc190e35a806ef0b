/*
 * Forwards a click on whatever view it is set on to HomeActivity.showPhotoDialog, and keeps no
 * state beyond the activity it was built with.
 */
package dorvidor.app.pureweather.ui;

import android.view.View;

/**
 * A tap on the drawer header photo offers to pick a new one or reset it.
 */
class HomeHeaderClickListener implements View.OnClickListener {

    final HomeActivity activity;

    HomeHeaderClickListener(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.showPhotoDialog();
    }
}
