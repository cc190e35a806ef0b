/*
 * Carries a drawer menu item id so the matching action can run later as a Runnable: opening city
 * management, settings or about, showing the skin picker dialog, or checking for updates. Any
 * other id does nothing.
 */
package dorvidor.app.pureweather.ui;

import dorvidor.app.pureweather.R;

class HomeNavigationRunnable implements Runnable {

    final HomeActivity activity;
    final int menuItemId;

    HomeNavigationRunnable(HomeActivity activity, int menuItemId) {
        this.activity = activity;
        this.menuItemId = menuItemId;
    }

    @Override
    public void run() {
        switch (menuItemId) {
            case R.id.nav_city_manage:
                CityManageActivity.start(activity);
                break;
            case R.id.nav_skin:
                SkinPickerFragment skinFragment = new SkinPickerFragment();
                // The tag skin_picker identifies this dialog fragment in the activity's support
                // fragment manager.
                skinFragment.show(activity.getSupportFragmentManager(), "skin_picker");
                break;
            case R.id.nav_check_update:
                activity.checkUpdate(true);
                break;
            case R.id.nav_settings:
                SettingsActivity.launch(activity);
                break;
            case R.id.nav_about:
                AboutInfoActivity.start(activity);
                break;
            default:
                break;
        }
    }

}
