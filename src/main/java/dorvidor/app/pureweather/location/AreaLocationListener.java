/*
 * Each AreaLocator.locate registers its own instance of this listener with its own client. On the
 * fix, the listener first releases that client. It then reports one of three outcomes: a failure
 * with AreaLocator.errorMessage, a failure naming the place when AreaLocator.findArea finds
 * nothing, or the found Area.
 */
package dorvidor.app.pureweather.location;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationListener;

import dorvidor.app.pureweather.R;
import dorvidor.app.pureweather.callback.LocateCallback;
import dorvidor.app.pureweather.entity.Area;

/**
 * Takes the one fix of an AreaLocator request, turns it into an Area and tells the callback.
 */
class AreaLocationListener implements AMapLocationListener {

    final AreaLocator locator;
    final AMapLocationClient client;
    final LocateCallback callback;

    AreaLocationListener(AreaLocator locator, AMapLocationClient client, LocateCallback callback) {
        this.locator = locator;
        this.client = client;
        this.callback = callback;
    }

    @Override
    public void onLocationChanged(AMapLocation location) {
        // One fix is all a request wants, so the client is released first.
        client.stopLocation();
        client.onDestroy();
        // A null fix and any non-success code both go to errorMessage, which handles null itself.
        if (location == null || location.getErrorCode() != AMapLocation.LOCATION_SUCCESS) {
            callback.onLocateFailed(location, locator.errorMessage(location));
            return;
        }
        Area area = AreaLocator.findArea(location.getProvince(), location.getCity(),
                location.getDistrict());
        if (area == null) {
            String place = join(location.getProvince(), location.getCity(), location.getDistrict());
            // The message names the place produced by join, so the user sees which place the
            // database lacked.
            callback.onLocateFailed(location,
                    String.format(locator.context.getString(R.string.locate_error_no_area), place));
        } else {
            callback.onLocated(location, area);
        }
    }

    private static String join(String... names) {
        StringBuilder builder = new StringBuilder();
        for (String name : names) {
            // Municipalities repeat the province as the city.
            if (name != null && builder.indexOf(name) < 0) {
                builder.append(name);
            }
        }
        return builder.toString();
    }
}
