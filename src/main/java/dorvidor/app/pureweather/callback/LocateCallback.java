package dorvidor.app.pureweather.callback;

import com.amap.api.location.AMapLocation;

import dorvidor.app.pureweather.entity.Area;

/**
 * Result of one location request of AreaLocator, delivered on the main thread.
 */
public interface LocateCallback {

    /** The fix and the saved-area candidate its province, city and district name. */
    void onLocated(AMapLocation location, Area area);

    /** location is null when no fix arrived; errorInfo is a message for the user. */
    void onLocateFailed(AMapLocation location, String errorInfo);
}
