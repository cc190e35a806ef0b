/*
 * Starts a share by requesting runtime permissions first; the share itself runs only from
 * HomeShareCallback once they are granted.
 */
package dorvidor.app.pureweather.ui;

import android.view.View;

import dorvidor.app.pureweather.util.RuntimePermissions;

class HomeShareClickListener implements View.OnClickListener {

    final HomeActivity activity;

    HomeShareClickListener(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {

        RuntimePermissions.request(activity,
                new HomeShareCallback(this));

    }

}
