/*
 * Creates a single table, saved_area, on first open at schema version 1. area_id is unique, so
 * adding an area again is a conflict, and the AUTOINCREMENT _id gives the insertion order that
 * AreaSelector sorts by.
 */
package dorvidor.app.pureweather.data.local;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Opens areas.db: the saved areas in the order they were added, the current flag, and each area's
 * last fetched weather document with the time it was fetched.
 */
class AreaDbHelper extends SQLiteOpenHelper {

    AreaDbHelper(Context context) {
        super(context, "areas.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE saved_area (_id INTEGER PRIMARY KEY AUTOINCREMENT, area_id TEXT UNIQUE NOT NULL,"
                + " name TEXT, city TEXT, province TEXT, current INTEGER NOT NULL DEFAULT 0,"
                + " weather TEXT, fetch_time INTEGER NOT NULL DEFAULT 0)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
