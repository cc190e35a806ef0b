/*
 * Checks the two local stores. AreaNames browses and searches the location database that
 * LocationDbUtils builds from shipped data. AreaSelector keeps the saved areas, which one is
 * current, and each area's cached weather in areas.db. The location test must build the database
 * before any AreaNames query. The cache test ages an entry by writing fetch_time directly with
 * SQLite, then checks that expiry flips while the cached weather stays readable.
 */
package dorvidor.app.pureweather;

import static org.junit.Assert.*;

import android.app.Application;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import dorvidor.app.pureweather.data.local.AreaNames;
import dorvidor.app.pureweather.data.local.AreaSelector;
import dorvidor.app.pureweather.entity.Area;
import dorvidor.app.pureweather.entity.WeatherInfo;
import dorvidor.app.pureweather.util.LocationDbUtils;

@RunWith(RobolectricTestRunner.class)
public class CoreStoreTest {

    private final Application app = RuntimeEnvironment.getApplication();

    private static ArrayList<String> names(ArrayList<Area> areas) {
        ArrayList<String> names = new ArrayList<>();
        for (Area area : areas) {
            names.add(area.getName());
        }
        return names;
    }

    @Test
    public void locationDbIsBuiltFromShippedDataAndBrowsedOrSearched() {
        assertTrue(LocationDbUtils.updateDatabase(app));
        // The built database is written to location.db in the app's files directory.
        assertTrue(new java.io.File(app.getFilesDir(), "location.db").length() > 0);

        assertTrue(AreaNames.getProvinceNames().containsAll(java.util.Arrays.asList("北京", "上海", "广东", "浙江", "四川")));
        assertEquals(java.util.Arrays.asList("广州", "深圳"), AreaNames.getCityNames("广东").subList(0, 2));
        assertTrue(AreaNames.getAreaNames("广州").containsAll(java.util.Arrays.asList("天河", "越秀", "海珠")));
        // Picks the Area at the index of 南山 in the name list, which relies on getAreas and
        // getAreaNames sharing one order.
        Area nanshan = AreaNames.getAreas("深圳").get(AreaNames.getAreaNames("深圳").indexOf("南山"));
        assertEquals("深圳", nanshan.getCity());
        assertEquals("广东", nanshan.getProvince());
        assertTrue(nanshan.getId().matches("\\d{9}"));

        assertEquals("101280106", AreaNames.search("天河").get(0).getId());
        assertTrue(names(AreaNames.search("南")).containsAll(java.util.Arrays.asList("南山", "南京")));
        // A term with quotes and an OR clause matches nothing, so the search text is compared as
        // plain text.
        assertTrue(AreaNames.search("朝' OR '1'='1").isEmpty());
        assertTrue(names(AreaNames.getHotCities()).containsAll(java.util.Arrays.asList("北京", "广州", "成都")));
        assertFalse(names(AreaNames.getHotCities()).contains("朝阳"));

        assertEquals("朝阳", AreaNames.getName("101010300"));
        // An unknown id gives an empty name and a null Area.
        assertEquals("", AreaNames.getName("42"));
        assertNull(AreaNames.getArea("42"));
    }

    @Test
    public void savedAreasKeepOneCurrent() {
        AreaSelector selector = AreaSelector.getInstance(app);
        // With nothing saved, the current area is an Area with an empty id rather than null.
        assertEquals("", selector.getCurrentArea().getId());
        AreaSelector.addArea(app, new Area("101010300", "朝阳", "北京", "北京"));
        AreaSelector.addArea(app, new Area("101020100", "上海", "上海", "上海"));
        // Adding an id that is already saved is ignored, and the first area added stays current.
        AreaSelector.addArea(app, new Area("101010300", "朝阳", "北京", "北京"));
        assertEquals(2, selector.getAreaCount());
        assertEquals("101010300", selector.getCurrentAreaId());

        selector.setCurrentIndex(1);
        assertEquals("上海", selector.getCurrentArea().getName());
        assertEquals(java.util.Arrays.asList("101010300", "101020100"), selector.getCityIds());
        // Index 0 holds 101010300, not this id, so the mismatched pair leaves no current id.
        selector.setCurrentArea("101020100", 0);
        assertEquals("", selector.getCurrentAreaId());

        assertTrue(selector.removeArea("101010300"));
        // The second removal of the same id reports false.
        assertFalse(selector.removeArea("101010300"));
        selector.clearAll();
        assertEquals(0, selector.getAreas().size());
        AreaSelector.addArea(app, new Area("101280106", "天河", "广州", "广东"));
        // After clearAll, the next area added becomes current again.
        assertEquals("101280106", selector.getCurrentAreaId());
    }

    @Test
    public void cachedWeatherIsParsedAndExpires() {
        AreaSelector selector = AreaSelector.getInstance(app);
        AreaSelector.addArea(app, new Area("101010300", "朝阳", "北京", "北京"));
        assertFalse(selector.hasWeather("101010300"));
        // An area with no cached weather counts as expired.
        assertTrue(selector.isWeatherExpired("101010300"));

        selector.saveWeather("101010300", "{\"status\":\"ok\",\"updateTime\":\"08:00\",\"now\":{\"type\":\"晴\","
                + "\"temp\":\"4\",\"windKmh\":24},\"alarms\":[\"大风预警\",\"寒潮预警\"],"
                + "\"hourly\":[{\"time\":\"08:00\",\"temp\":4}],\"daily\":[{\"week\":\"周一\",\"high\":\"6\"}]}");
        WeatherInfo info = selector.getWeatherInfo("101010300");
        assertEquals("晴", info.getType());
        assertEquals(24, info.getWindSpeedKmh());
        assertEquals(Integer.valueOf(4), info.getHourlyTemps().get(0));
        assertEquals("6", selector.getDailyForecasts("101010300").get(0).getHighTemp());
        assertFalse(selector.hasAirQuality("101010300"));
        assertEquals("大风预警\n寒潮预警", selector.getAlarmText("101010300"));
        assertFalse(selector.isWeatherExpired("101010300"));

        // The same areas.db that AreaSelector uses, opened directly to age the fetch time.
        SQLiteDatabase db = SQLiteDatabase.openDatabase(app.getDatabasePath("areas.db").getPath(), null, 0);
        // Moves the fetch time 61 minutes back: that crosses the expiry limit while the cached
        // weather is still kept.
        db.execSQL("UPDATE saved_area SET fetch_time = ?", new Object[]{System.currentTimeMillis() - 61 * 60 * 1000L});
        db.close();
        assertTrue(selector.isWeatherExpired("101010300"));
        assertTrue(selector.hasWeather("101010300"));
    }
}
