/*
 * locate starts a one-shot AMap request, and its AreaLocationListener calls back into findArea and
 * errorMessage here. findArea matches names loosely through shortName and sameName. That way
 * AMap's address names can match the database's names whether or not either carries an
 * administrative suffix.
 */
package dorvidor.app.pureweather.location;

import android.content.Context;
import android.text.TextUtils;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;

import dorvidor.app.pureweather.R;
import dorvidor.app.pureweather.callback.LocateCallback;
import dorvidor.app.pureweather.data.local.AreaNames;
import dorvidor.app.pureweather.entity.Area;

/**
 * Finds the area the device is in: one AMap fix with its address, whose province, city and
 * district are looked up in the location database.
 */
public class AreaLocator {

    /** Administrative suffixes that AMap names carry and the location database may not. */
    private static final String[] SUFFIXES = {"特别行政区", "自治区", "自治州", "自治县", "地区", "新区",
            "省", "市", "区", "县", "盟", "旗"};

    /**
     * Application context, kept past the call so the listener can build its messages.
     */
    final Context context;

    public AreaLocator(Context context) {
        this.context = context.getApplicationContext();
    }

    /**
     * Starts one location request. The callback runs once, on the main thread; the client is
     * released before that.
     */
    public void locate(LocateCallback callback) {
        // Each call gets a new client, which its listener destroys after the one fix, so
        // overlapping calls never share a client.
        AMapLocationClient client = new AMapLocationClient(context);
        AMapLocationClientOption option = new AMapLocationClientOption();
        // An address is required, because findArea works from the province, city and district
        // names.
        option.setOnceLocation(true);
        option.setNeedAddress(true);
        client.setLocationOption(option);
        client.setLocationListener(new AreaLocationListener(this, client, callback));
        client.startLocation();
    }

    /** The user's text for a fix that failed (null when none arrived). */
    String errorMessage(AMapLocation location) {
        if (location == null) {
            return context.getString(R.string.locate_error_no_fix);
        }
        // Codes other than permission and connection show the raw numeric code in the
        // locate_error_code text.
        switch (location.getErrorCode()) {
            case AMapLocation.ERROR_CODE_FAILURE_LOCATION_PERMISSION:
                return context.getString(R.string.locate_error_permission);
            case AMapLocation.ERROR_CODE_FAILURE_CONNECTION:
                return context.getString(R.string.locate_error_network);
            default:
                return String.format(context.getString(R.string.locate_error_code),
                        location.getErrorCode());
        }
    }

    /**
     * The district within its city (or province) first, else the city's own area; null when the
     * database holds neither.
     */
    static Area findArea(String province, String city, String district) {
        // Example: 南山区 in 深圳市 is tried first. If the database lacks it, 深圳市 itself is looked up,
        // with the same province and city as context.
        Area area = findByName(district, province, city);
        return area != null ? area : findByName(city, province, city);
    }

    private static Area findByName(String name, String province, String city) {
        if (TextUtils.isEmpty(name)) {
            return null;
        }
        // The database is searched by the short name. Each hit must then match the full name
        // loosely and lie in the same city or the same province.
        for (Area area : AreaNames.search(shortName(name))) {
            if (sameName(area.getName(), name)
                    && (sameName(area.getCity(), city) || sameName(area.getProvince(), province))) {
                return area;
            }
        }
        return null;
    }

    /** "南山区" and "南山", "广西壮族自治区" and "广西" name the same place. */
    static boolean sameName(String a, String b) {
        // Empty names never match. So when AMap gives no city, only the province test in
        // findByName can succeed.
        if (TextUtils.isEmpty(a) || TextUtils.isEmpty(b)) {
            return false;
        }
        // Example: 广西壮族自治区 shortens to 广西壮族, and 广西 stays 广西. They differ, but the first contains
        // 自治 and starts with 广西, so they match.
        String x = shortName(a);
        String y = shortName(b);
        // Autonomous names put the people between place and suffix, so only their start counts.
        return x.equals(y) || (a.contains("自治") && x.startsWith(y))
                || (b.contains("自治") && y.startsWith(x));
    }

    /** The name without its administrative suffix, unless that would leave one character. */
    static String shortName(String name) {
        // Longer suffixes come first in SUFFIXES. So 广西壮族自治区 loses 自治区 rather than just 区, giving
        // 广西壮族.
        for (String suffix : SUFFIXES) {
            // Short names stay whole: 和县 would leave a single character, so it is returned
            // unchanged.
            if (name.endsWith(suffix) && name.length() - suffix.length() >= 2) {
                return name.substring(0, name.length() - suffix.length());
            }
        }
        return name;
    }
}
