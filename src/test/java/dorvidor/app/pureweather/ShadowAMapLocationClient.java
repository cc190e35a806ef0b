/*
 * Robolectric shadow that replaces AMapLocationClient, so location code runs without the real SDK.
 * A test sets next, usually built with fix or failure, before the code under test starts locating.
 * Delivery is posted to the main looper, so the listener fires only when the test idles that
 * looper. destroyed counts onDestroy calls, and reset clears both statics between tests.
 */
package dorvidor.app.pureweather;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.Resetter;

/** Plays AMap's location host in tests: startLocation hands {@link #next} to the listener. */
@Implements(value = AMapLocationClient.class, isInAndroidSdk = false)
public class ShadowAMapLocationClient {

    /**
     * Static so tests can set it before the code under test creates its own client.
     */
    public static AMapLocation next;
    public static int destroyed;
    private AMapLocationListener listener;

    /**
     * A successful location carrying only the three names; every other field keeps AMapLocation's
     * defaults.
     */
    public static AMapLocation fix(String province, String city, String district) {
        AMapLocation location = new AMapLocation("test");
        location.setProvince(province);
        location.setCity(city);
        location.setDistrict(district);
        return location;
    }

    /**
     * A location whose only set field is the error code.
     */
    public static AMapLocation failure(int errorCode) {
        AMapLocation location = new AMapLocation("test");
        location.setErrorCode(errorCode);
        return location;
    }

    /**
     * Empty, so constructing a client never reaches the SDK's own setup.
     */
    @Implementation
    protected void __constructor__(Context context) {
    }

    @Implementation
    protected void setLocationOption(AMapLocationClientOption option) {
    }

    /**
     * Only the last listener set is kept.
     */
    @Implementation
    protected void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    @Implementation
    protected void startLocation() {
        // next is read when locating starts, so changing it afterwards does not alter a delivery
        // already posted.
        final AMapLocation location = next;
        new Handler(Looper.getMainLooper()).post(() -> listener.onLocationChanged(location));
    }

    @Implementation
    protected void stopLocation() {
    }

    @Implementation
    protected void onDestroy() {
        // Lets tests check that the client was released.
        destroyed++;
    }

    /**
     * Robolectric calls this between tests, so one test's location never reaches the next.
     */
    @Resetter
    public static void reset() {
        next = null;
        destroyed = 0;
    }
}
