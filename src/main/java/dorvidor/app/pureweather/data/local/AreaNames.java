/*
 * Every public look-up opens the read-only database file afresh, runs one parameterised query
 * through queryNames or queryAreas, and closes the database before returning, so no connection is
 * held between calls. Results are new lists, and a query that matches nothing returns an empty
 * list, which getArea and getName turn into null or "". The file must already exist in the app's
 * files directory, because it is opened without the create flag.
 */
package dorvidor.app.pureweather.data.local;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.io.File;
import java.util.ArrayList;

import dorvidor.app.pureweather.PureWeatherApplication;
import dorvidor.app.pureweather.entity.Area;
import dorvidor.app.pureweather.util.LocationDbUtils;

/**
 * 地区名称: look-ups in files/location.db, which LocationDbUtils.updateDatabase builds. Lists keep
 * the order of the shipped data: each city's own row comes before its districts.
 */
public class AreaNames {

    public static ArrayList<String> getProvinceNames() {
        // GROUP BY gives one row per province, and ordering by the smallest rowid in each group
        // keeps the order in which provinces first appear in the data.
        return queryNames("SELECT province FROM area GROUP BY province ORDER BY MIN(rowid)", new String[0]);
    }

    public static ArrayList<String> getCityNames(String province) {
        return queryNames("SELECT city FROM area WHERE province = ? GROUP BY city ORDER BY MIN(rowid)",
                new String[]{province});
    }

    public static ArrayList<String> getAreaNames(String city) {
        return queryNames("SELECT name FROM area WHERE city = ? ORDER BY rowid", new String[]{city});
    }

    public static ArrayList<Area> getAreas(String city) {
        return queryAreas("SELECT id, name, city, province FROM area WHERE city = ? ORDER BY rowid",
                new String[]{city});
    }

    /** Areas whose name contains the keyword. */
    public static ArrayList<Area> search(String keyword) {
        // The keyword is wrapped in % signs, so an empty keyword matches every row, and % or _
        // inside the keyword still act as wildcards.
        return queryAreas("SELECT id, name, city, province FROM area WHERE name LIKE ? ORDER BY rowid",
                new String[]{"%" + keyword + "%"});
    }

    public static ArrayList<Area> getHotCities() {
        return queryAreas("SELECT id, name, city, province FROM area WHERE hot = 1 ORDER BY rowid", new String[0]);
    }

    /** The area's name, or "" for an unknown id. */
    public static String getName(String id) {
        Area area = getArea(id);
        return area == null ? "" : area.getName();
    }

    /** The area with this id, or null for an unknown id. */
    public static Area getArea(String id) {
        // A null id is bound as "" because rawQuery bind arguments cannot be null.
        ArrayList<Area> areas = queryAreas("SELECT id, name, city, province FROM area WHERE id = ?",
                new String[]{id == null ? "" : id});
        return areas.isEmpty() ? null : areas.get(0);
    }

    private static SQLiteDatabase open() {
        File file = new File(PureWeatherApplication.getContext().getFilesDir(), LocationDbUtils.DB_NAME);
        // OPEN_READONLY: these look-ups never write, and the file is built elsewhere.
        return SQLiteDatabase.openDatabase(file.getPath(), null, SQLiteDatabase.OPEN_READONLY);
    }

    private static ArrayList<String> queryNames(String sql, String[] args) {
        ArrayList<String> names = new ArrayList<>();
        SQLiteDatabase db = open();
        try {
            Cursor cursor = db.rawQuery(sql, args);
            while (cursor.moveToNext()) {
                names.add(cursor.getString(0));
            }
            cursor.close();
        } finally {
            db.close();
        }
        return names;
    }

    private static ArrayList<Area> queryAreas(String sql, String[] args) {
        ArrayList<Area> areas = new ArrayList<>();
        SQLiteDatabase db = open();
        try {
            Cursor cursor = db.rawQuery(sql, args);
            while (cursor.moveToNext()) {
                // Columns are read by position, so every query passed in must select id, name,
                // city and province in that order.
                areas.add(new Area(cursor.getString(0), cursor.getString(1), cursor.getString(2), cursor.getString(3)));
            }
            cursor.close();
        } finally {
            db.close();
        }
        return areas;
    }
}
