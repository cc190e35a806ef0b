/*
 * Keeps an in-memory copy of the saved_area table, the list and the current id, which every writer
 * refreshes through reload, so readers never query the list itself. Weather documents are read
 * lazily: readWeather parses the stored JSON on first request and memoises the result in
 * weatherDocs, keeping a missing or unparsable document as null. saveWeather and removal drop that
 * entry, so the next read parses again. The weather, forecast, air-quality and alarm getters all
 * build on readWeather and fall back to JSON opt defaults for missing fields.
 */
package dorvidor.app.pureweather.data.local;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;

import dorvidor.app.pureweather.entity.AirQuality;
import dorvidor.app.pureweather.entity.Area;
import dorvidor.app.pureweather.entity.DailyForecast;
import dorvidor.app.pureweather.entity.WeatherInfo;

/**
 * 已收藏地区: the saved areas, which one is current, and each one's cached weather. The weather is
 * kept as the server's JSON document (see stubs/WeatherStub.java), parsed once after each fetch.
 */
public class AreaSelector {

    /** Cached weather older than this is refreshed: one hour. */
    static final long EXPIRE_MILLIS = 60 * 60 * 1000L;

    private static AreaSelector instance;

    private final Context context;
    private final AreaDbHelper helper;
    /**
     * Replaced as a whole by reload and never edited in place, so a copy returned by getAreas is a
     * snapshot.
     */
    private ArrayList<Area> areas = new ArrayList<>();
    /**
     * Empty when no saved row has current = 1.
     */
    private String currentAreaId = "";
    /** Parsed weather documents by area id; only this class writes the weather column. */
    private final HashMap<String, JSONObject> weatherDocs = new HashMap<>();

    private AreaSelector(Context context) {
        this.context = context;
        this.helper = new AreaDbHelper(context);
        reload();
    }

    /**
     * One instance per application context; a new application context gets a new instance.
     */
    public static synchronized AreaSelector getInstance(Context context) {
        Context app = context.getApplicationContext();
        if (instance == null || instance.context != app) {
            if (instance != null) {
                // Closes the old database helper before dropping the instance, so its connection
                // is not left open.
                instance.helper.close();
            }
            instance = new AreaSelector(app);
        }
        return instance;
    }

    /**
     * Saves an area at the end of the list. The first area saved becomes the current one; an area
     * already saved is left as it is.
     */
    public static void addArea(Context context, Area area) {
        AreaSelector selector = getInstance(context);
        synchronized (selector) {
            SQLiteDatabase db = selector.helper.getWritableDatabase();
            ContentValues values = new ContentValues();
            values.put("area_id", area.getId());
            values.put("name", area.getName());
            values.put("city", area.getCity());
            values.put("province", area.getProvince());
            // Reads the current id under the same lock, so two concurrent first adds cannot both
            // get current = 1.
            values.put("current", selector.getCurrentAreaId().isEmpty() ? 1 : 0);
            // CONFLICT_IGNORE on the unique area_id leaves an existing row, its current flag and
            // its cached weather untouched.
            db.insertWithOnConflict("saved_area", null, values, SQLiteDatabase.CONFLICT_IGNORE);
            selector.reload();
        }
    }

    /** Reads the saved list and the current area again from the database. */
    public synchronized void reload() {
        ArrayList<Area> list = new ArrayList<>();
        String current = "";
        Cursor cursor = helper.getReadableDatabase().rawQuery(
                "SELECT area_id, name, city, province, current FROM saved_area ORDER BY _id", null);
        try {
            while (cursor.moveToNext()) {
                list.add(new Area(cursor.getString(0), cursor.getString(1), cursor.getString(2), cursor.getString(3)));
                // If several rows are marked, the last one in _id order wins.
                if (cursor.getInt(4) == 1) {
                    current = cursor.getString(0);
                }
            }
        } finally {
            cursor.close();
        }
        areas = list;
        currentAreaId = current;
    }

    public synchronized String getCurrentAreaId() {
        return currentAreaId;
    }

    /** The current area, or an Area with id "" when none is set. */
    public synchronized Area getCurrentArea() {
        for (Area area : areas) {
            if (area.getId().equals(currentAreaId)) {
                return area;
            }
        }
        // Returns a placeholder rather than null, so callers can read fields without a null check;
        // its id matches getCurrentAreaId when none is set.
        return new Area("", "", "", "");
    }

    public synchronized ArrayList<Area> getAreas() {
        // A copy, so callers can change it without affecting this cache.
        return new ArrayList<>(areas);
    }

    public synchronized ArrayList<String> getCityIds() {
        ArrayList<String> ids = new ArrayList<>();
        for (Area area : areas) {
            ids.add(area.getId());
        }
        return ids;
    }

    public synchronized int getAreaCount() {
        return areas.size();
    }

    /** flag 1 makes the area the only current one; flag 0 clears its current mark. */
    public synchronized void setCurrentArea(String id, int flag) {
        SQLiteDatabase db = helper.getWritableDatabase();
        if (flag == 1) {
            // One statement sets the chosen row and clears all others, keeping at most one current
            // row; an id that is not saved leaves no row current.
            db.execSQL("UPDATE saved_area SET current = CASE WHEN area_id = ? THEN 1 ELSE 0 END", new Object[]{id});
        } else {
            db.execSQL("UPDATE saved_area SET current = 0 WHERE area_id = ?", new Object[]{id});
        }
        reload();
    }

    /** Makes the area at this position of getAreas() the current one. */
    public synchronized void setCurrentIndex(int position) {
        // Out-of-range positions are ignored; for example, with three areas, 3 or -1 does nothing.
        if (position >= 0 && position < areas.size()) {
            setCurrentArea(areas.get(position).getId(), 1);
        }
    }

    public synchronized boolean removeArea(String id) {
        int count = helper.getWritableDatabase().delete("saved_area", "area_id = ?", new String[]{id});
        // Drops the memoised document as well, so adding the same id again later does not see
        // stale weather.
        weatherDocs.remove(id);
        reload();
        // False when the id was not saved.
        return count > 0;
    }

    public synchronized void clearAll() {
        helper.getWritableDatabase().delete("saved_area", null, null);
        weatherDocs.clear();
        reload();
    }

    /** Stores the weather document fetched for a saved area, with the time of the fetch. */
    public synchronized void saveWeather(String id, String json) {
        ContentValues values = new ContentValues();
        values.put("weather", json);
        values.put("fetch_time", System.currentTimeMillis());
        // The update touches only an existing row, so weather for an id that is not saved is
        // discarded; fetch_time comes from the device clock.
        helper.getWritableDatabase().update("saved_area", values, "area_id = ?", new String[]{id});
        weatherDocs.remove(id);
    }

    public boolean hasWeather(String id) {
        // Also false when the stored text is not valid JSON.
        return readWeather(id) != null;
    }

    /** True when there is no cached weather or it was fetched more than an hour ago. */
    public synchronized boolean isWeatherExpired(String id) {
        // A row without weather is not returned, so moveToFirst fails and the result is true.
        Cursor cursor = helper.getReadableDatabase().rawQuery(
                "SELECT fetch_time FROM saved_area WHERE area_id = ? AND weather IS NOT NULL", new String[]{id});
        try {
            // For example, weather fetched at 10:00 and checked at 11:00:01 gives 3,601,000 ms >
            // 3,600,000, so it is expired; exactly one hour is not.
            return !cursor.moveToFirst() || System.currentTimeMillis() - cursor.getLong(0) > EXPIRE_MILLIS;
        } finally {
            cursor.close();
        }
    }

    public WeatherInfo getWeatherInfo(String id) {
        JSONObject doc = readWeather(id);
        if (doc == null) {
            return null;
        }
        JSONObject now = doc.optJSONObject("now");
        JSONObject sun = doc.optJSONObject("sun");
        // Missing sections become empty objects, so every field falls back to "" or 0 instead of
        // failing.
        if (now == null) {
            now = new JSONObject();
        }
        if (sun == null) {
            sun = new JSONObject();
        }
        ArrayList<String> hourlyTimes = new ArrayList<>();
        ArrayList<Integer> hourlyTemps = new ArrayList<>();
        JSONArray hourly = doc.optJSONArray("hourly");
        // Times and temperatures are filled in step, so index i of each list refers to the same
        // hour.
        for (int i = 0; hourly != null && i < hourly.length(); i++) {
            JSONObject hour = hourly.optJSONObject(i);
            hourlyTimes.add(hour.optString("time"));
            hourlyTemps.add(hour.optInt("temp"));
        }
        ArrayList<String[]> indexes = new ArrayList<>();
        JSONArray indexArray = doc.optJSONArray("indexes");
        for (int i = 0; indexArray != null && i < indexArray.length(); i++) {
            JSONObject index = indexArray.optJSONObject(i);
            // Each entry is built as {name, level, desc}, the order WeatherInfo documents.
            indexes.add(new String[]{index.optString("name"), index.optString("level"), index.optString("desc")});
        }
        // The argument order must match the WeatherInfo constructor: the now fields, then sunrise
        // and sunset, then the document's updateTime and source.
        return new WeatherInfo(now.optString("type"), now.optString("temp"), now.optString("feelsLike"),
                now.optString("humidity"), now.optString("windDir"), now.optString("windLevel"),
                now.optInt("windKmh"), sun.optString("sunrise"), sun.optString("sunset"),
                doc.optString("updateTime"), doc.optString("source"), hourlyTimes, hourlyTemps, indexes);
    }

    /** Yesterday first, then today and the following days, as the server sends them. */
    public ArrayList<DailyForecast> getDailyForecasts(String id) {
        ArrayList<DailyForecast> list = new ArrayList<>();
        JSONObject doc = readWeather(id);
        // No document gives an empty list, never null.
        JSONArray daily = doc == null ? null : doc.optJSONArray("daily");
        for (int i = 0; daily != null && i < daily.length(); i++) {
            JSONObject day = daily.optJSONObject(i);
            list.add(new DailyForecast(day.optString("date"), day.optString("week"), day.optString("type"),
                    day.optString("low"), day.optString("high"), day.optString("wind"),
                    day.optString("precipitation")));
        }
        return list;
    }

    public boolean hasAirQuality(String id) {
        JSONObject doc = readWeather(id);
        // Only checks that an aqi object exists; its fields may still be missing and read as 0 or
        // "" in getAirQuality.
        return doc != null && doc.optJSONObject("aqi") != null;
    }

    public AirQuality getAirQuality(String id) {
        JSONObject doc = readWeather(id);
        JSONObject aqi = doc == null ? null : doc.optJSONObject("aqi");
        if (aqi == null) {
            return null;
        }
        return new AirQuality(aqi.optInt("aqi"), aqi.optString("quality"), aqi.optInt("pm25"),
                aqi.optInt("pm10"), aqi.optInt("so2"), aqi.optInt("no2"));
    }

    public boolean hasAlarm(String id) {
        JSONObject doc = readWeather(id);
        JSONArray alarms = doc == null ? null : doc.optJSONArray("alarms");
        // An empty alarms array counts as no alarm.
        return alarms != null && alarms.length() > 0;
    }

    /** Every alarm's text, one per line; "" when there is none. */
    public String getAlarmText(String id) {
        JSONObject doc = readWeather(id);
        JSONArray alarms = doc == null ? null : doc.optJSONArray("alarms");
        StringBuilder text = new StringBuilder();
        for (int i = 0; alarms != null && i < alarms.length(); i++) {
            // The separator goes before every item but the first; for example, two alarms give
            // "A\nB" with no trailing newline.
            if (text.length() > 0) {
                text.append('\n');
            }
            text.append(alarms.optString(i));
        }
        return text.toString();
    }

    private synchronized JSONObject readWeather(String id) {
        // Uses containsKey rather than get, so a memoised null is returned without querying again.
        if (weatherDocs.containsKey(id)) {
            return weatherDocs.get(id);
        }
        JSONObject doc = null;
        // A null id is bound as "" because bind arguments cannot be null; the memo still stores it
        // under the null key.
        Cursor cursor = helper.getReadableDatabase().rawQuery(
                "SELECT weather FROM saved_area WHERE area_id = ?", new String[]{id == null ? "" : id});
        try {
            if (cursor.moveToFirst() && !cursor.isNull(0)) {
                doc = new JSONObject(cursor.getString(0));
            }
        } catch (JSONException e) {
            // an unreadable document counts as no weather
        } finally {
            cursor.close();
        }
        // Caches whatever was found, null included, until saveWeather, removeArea or clearAll
        // drops it.
        weatherDocs.put(id, doc);
        return doc;
    }
}
