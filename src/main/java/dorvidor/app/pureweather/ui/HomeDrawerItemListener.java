/*
 * Closes every open drawer at once, then posts a HomeNavigationRunnable carrying only the tapped
 * item's id on the drawer layout, so it runs on the UI thread 250 ms later.
 */
package dorvidor.app.pureweather.ui;

import android.support.design.widget.NavigationView;
import android.view.MenuItem;

/**
 * Closes the drawer, then runs the item's action once the drawer is out of the way.
 */
class HomeDrawerItemListener implements NavigationView.OnNavigationItemSelectedListener {

    final HomeActivity activity;

    HomeDrawerItemListener(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        activity.mDrawerLayout.closeDrawers();
        activity.mDrawerLayout.postDelayed(new HomeNavigationRunnable(activity, item.getItemId()), 250);
        // Returning false tells NavigationView not to mark the tapped item as selected.
        return false;
    }
}
