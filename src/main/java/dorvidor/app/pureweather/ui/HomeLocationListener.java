/*
 * Applies location results to the home screen. An area already in the saved list is switched to
 * only when its id differs from last_locate_area_id, so repeated reports of the same place do not
 * move the pager again. A new area is announced, added through AreaSelector and made current, and
 * then the area list, pager, count and top title are refreshed.
 */
package dorvidor.app.pureweather.ui;

import com.amap.api.location.AMapLocation;

import dorvidor.app.pureweather.R;
import dorvidor.app.pureweather.callback.LocateCallback;
import dorvidor.app.pureweather.data.local.AreaSelector;
import dorvidor.app.pureweather.entity.Area;
import dorvidor.app.pureweather.util.PreferenceUtils;

class HomeLocationListener implements LocateCallback {

    final HomeActivity activity;

    HomeLocationListener(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLocated(AMapLocation location, Area area) {
        /* Ignore the result if the located area is already the current one */
        if (activity.areaManager.getCurrentArea() == null
                || !area.getId().equals(activity.areaManager.getCurrentArea().getId())) {
            // contains and indexOf both match by Area.equals, so they find the same entry.
            if (activity.areaManager.getAreas().contains(area)) {
                String lastLocateAreaId = PreferenceUtils.getString(activity,
                        "last_locate_area_id", "");
                if (!area.getId().equals(lastLocateAreaId)) {
                    int position = activity.areaManager.getAreas().indexOf(area);
                    // The pager and the area manager get the same index, so the shown page and the
                    // current area stay in step.
                    activity.mViewPager.setCurrentItem(position);
                    activity.areaManager.setCurrentIndex(position);

                    PreferenceUtils.putString(activity,
                            "last_locate_area_id",
                            area.getId());
                }
            } else {
                activity.showTip(String.format(activity.getString(R.string.activity_home_tip_locate_success),
                        location.getProvince() + " " + location.getCity()
                                + " " + location.getDistrict()));
                PreferenceUtils.putBoolean(activity,
                        "area_selected",
                        true);
                PreferenceUtils.putString(activity,
                        "last_locate_area_id",
                        area.getId());

                AreaSelector.addArea(activity, area);
                activity.areaManager.setCurrentArea(area.getId(), 1);

                // The manager is reloaded after the area is added and before the pager and the
                // count below are refreshed, so those read the reloaded list.
                activity.areaManager.reload();
                activity.refreshViewPager();
                /*更新列表的显示 - update list display*/
                activity.cityCountTextView.setText(String.valueOf(activity.areaManager.getAreaCount()));
                activity.mTopCityTextView.setText(area.getName());
            }
        }
    }

    @Override
    public void onLocateFailed(AMapLocation location, String errorInfo) {
        // A failure only shows errorInfo and changes no stored area or preference.
        activity.showTip(errorInfo);
    }

}
