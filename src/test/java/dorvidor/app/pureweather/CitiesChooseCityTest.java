/*
 * Exercises ChooseCityActivity's three ways of picking an area: browsing province, city and
 * district lists, searching, and the locate button. The AMap client behind locate is replaced by
 * ShadowAMapLocationClient. setUp builds the location database and resets the shadow before each
 * fresh activity, so the queued fix and the destroyed count start clean. Helpers read rows
 * straight from the list adapters and idle the main looper after each tap or locate. Results are
 * checked through AreaSelector's saved and current areas and the latest toast.
 */
package dorvidor.app.pureweather;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import dorvidor.app.pureweather.data.local.AreaNames;
import dorvidor.app.pureweather.data.local.AreaSelector;
import dorvidor.app.pureweather.entity.Area;
import dorvidor.app.pureweather.ui.ChooseCityActivity;
import dorvidor.app.pureweather.util.LocationDbUtils;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowAMapLocationClient.class)
public class CitiesChooseCityTest {

    private Context ctx;
    private ChooseCityActivity activity;

    @Before
    public void setUp() {
        ctx = RuntimeEnvironment.getApplication();
        // The activity queries the location database as soon as it is created, so the database
        // must exist before it is built.
        LocationDbUtils.updateDatabase(ctx);
        ShadowAMapLocationClient.reset();
        activity = Robolectric.buildActivity(ChooseCityActivity.class).setup().get();
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private String row(int listId, int position, int textId) {
        ListView list = activity.findViewById(listId);
        // A null convertView makes the adapter inflate a fresh row, so rows can be read without
        // the list being laid out.
        View row = list.getAdapter().getView(position, null, list);
        return ((TextView) row.findViewById(textId)).getText().toString();
    }

    private void tap(int listId, int position) {
        ((ListView) activity.findViewById(listId)).performItemClick(null, position, 0);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void locate(AMapLocation fix) {
        // The shadow hands this fix to the listener when the locate click starts a request.
        ShadowAMapLocationClient.next = fix;
        activity.findViewById(R.id.tv_locate).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void browsingProvinceCityDistrictSavesTheTappedDistrict() {
        activity.findViewById(R.id.tv_add_city).performClick();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.lv_city).getVisibility());
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.ll_search).getVisibility());
        String province = AreaNames.getProvinceNames().get(0);
        assertEquals(province, row(R.id.lv_city, 0, R.id.tv_name));
        tap(R.id.lv_city, 0);
        String city = AreaNames.getCityNames(province).get(0);
        assertEquals(province, text(R.id.tv_title));
        assertEquals(city, row(R.id.lv_city, 0, R.id.tv_name));
        tap(R.id.lv_city, 0);
        // Index 1 of getAreas must be row 1 of the list, so the list and AreaNames share the same
        // order.
        Area district = AreaNames.getAreas(city).get(1);
        assertEquals(city, text(R.id.tv_title));
        assertEquals(district.getName(), row(R.id.lv_city, 1, R.id.tv_name));
        tap(R.id.lv_city, 1);
        assertTrue(activity.isFinishing());
        assertEquals(district.getId(), AreaSelector.getInstance(ctx).getCurrentAreaId());
    }

    @Test
    public void searchShowsMatchesNothingOrHotCitiesWhenBlank() {
        EditText box = activity.findViewById(R.id.et_search);
        ListView results = activity.findViewById(R.id.lv_search);
        box.setText("火星");
        assertEquals("搜索结果", text(R.id.tv_search_header));
        assertEquals(0, results.getAdapter().getCount());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tv_search_empty).getVisibility());
        // A query of only spaces counts as blank and switches back to the hot-city list.
        box.setText("   ");
        assertEquals("热门城市", text(R.id.tv_search_header));
        assertEquals(AreaNames.getHotCities().size(), results.getAdapter().getCount());
        box.setText("南山");
        assertEquals(1, results.getAdapter().getCount());
        assertEquals("深圳", row(R.id.lv_search, 0, R.id.tv_city));
        assertEquals("广东", row(R.id.lv_search, 0, R.id.tv_province));
        tap(R.id.lv_search, 0);
        assertTrue(activity.isFinishing());
        // Tapping the single 南山 result saves its area id as the current one.
        assertEquals("101280604", AreaSelector.getInstance(ctx).getCurrentAreaId());
    }

    @Test
    public void locateSavesTheAreaOfTheFixAndCloses() {
        locate(ShadowAMapLocationClient.fix("上海市", "上海市", "浦东新区"));
        assertEquals(AreaNames.search("浦东").get(0).getId(), AreaSelector.getInstance(ctx).getCurrentAreaId());
        // The first activity finished after its locate, so a new one is built for the second fix.
        activity = Robolectric.buildActivity(ChooseCityActivity.class).setup().get();
        locate(ShadowAMapLocationClient.fix("北京市", "北京市", "朝阳区"));
        assertTrue(activity.isFinishing());
        // 101010300 is the id AreaNames maps to 朝阳, so the Beijing fix was saved as that district.
        assertTrue(AreaSelector.getInstance(ctx).getCityIds().contains("101010300"));
        assertTrue(ShadowToast.getTextOfLatestToast().contains("朝阳区"));
        // The location client is destroyed once for each of the two locates, across both
        // activities.
        assertEquals(2, ShadowAMapLocationClient.destroyed);
    }

    @Test
    public void failedOrUnknownFixLeavesTheChooserOpenWithAReadableTip() {
        locate(ShadowAMapLocationClient.failure(AMapLocation.ERROR_CODE_FAILURE_LOCATION_PERMISSION));
        assertTrue(ShadowToast.getTextOfLatestToast().contains("没有定位权限"));
        locate(ShadowAMapLocationClient.failure(AMapLocation.ERROR_CODE_FAILURE_CONNECTION));
        assertTrue(ShadowToast.getTextOfLatestToast().contains("网络"));
        // A fix that resolves to no known area shows its full address in the tip instead of saving
        // anything.
        locate(ShadowAMapLocationClient.fix("西藏自治区", "拉萨市", "城关区"));
        assertTrue(ShadowToast.getTextOfLatestToast().contains("西藏自治区拉萨市城关区"));
        assertFalse(activity.isFinishing());
        // None of the three failed locates saved an area.
        assertEquals(0, AreaSelector.getInstance(ctx).getAreaCount());
    }
}
