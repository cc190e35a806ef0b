/*
 * Rebuilds the area table from the bundled CSV into a temporary database file, then renames it
 * over location.db; it also names the drawer header picture file. The rebuild runs in one
 * transaction, with one compiled insert reused for every row. On every exit the finally block
 * closes whatever is still open and deletes the temporary file.
 */
package dorvidor.app.pureweather.util;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;
import android.util.Log;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;

import dorvidor.app.pureweather.PureWeatherApplication;

/**
 * Builds files/location.db from assets/location.csv (id,name,city,province,hot), and names the
 * app's other files.
 */
public class LocationDbUtils {

    public static final String DB_NAME = "location.db";

    /**
     * Writes a fresh database beside the old one and then puts it in its place, so a failed run
     * leaves no half-built location.db. Returns false when the data can't be read or written.
     */
    public static boolean updateDatabase(Context context) {
        File target = new File(context.getFilesDir(), DB_NAME);
        File temp = new File(context.getFilesDir(), DB_NAME + ".tmp");
        // Leftovers from an earlier interrupted run are removed, so the CREATE TABLE below meets
        // an empty file instead of an existing table.
        temp.delete();
        SQLiteDatabase db = null;
        BufferedReader reader = null;
        try {
            db = SQLiteDatabase.openOrCreateDatabase(temp, null);
            db.execSQL("CREATE TABLE area (id TEXT PRIMARY KEY, name TEXT NOT NULL, city TEXT NOT NULL,"
                    + " province TEXT NOT NULL, hot INTEGER NOT NULL DEFAULT 0)");
            SQLiteStatement insert = db.compileStatement(
                    "INSERT INTO area (id, name, city, province, hot) VALUES (?, ?, ?, ?, ?)");
            reader = new BufferedReader(new InputStreamReader(context.getAssets().open("location.csv"), "UTF-8"));
            // One transaction for all rows avoids a commit per insert.
            db.beginTransaction();
            String line;
            while ((line = reader.readLine()) != null) {
                if (line.trim().isEmpty() || line.startsWith("#")) {
                    continue;
                }
                // A field can't hold a comma. Fewer than four fields throws
                // ArrayIndexOutOfBoundsException, which is caught below as a RuntimeException and
                // fails the whole build; example: "a,b,c,d" is stored with hot 0.
                String[] fields = line.split(",");
                insert.bindString(1, fields[0].trim());
                insert.bindString(2, fields[1].trim());
                insert.bindString(3, fields[2].trim());
                insert.bindString(4, fields[3].trim());
                // A missing fifth field gives hot 0; a non-number there throws
                // NumberFormatException and fails the whole build.
                insert.bindLong(5, fields.length > 4 ? Long.parseLong(fields[4].trim()) : 0);
                insert.executeInsert();
            }
            db.setTransactionSuccessful();
            // The database is closed and db is set to null before the rename, so the file is
            // complete on disk when moved and the finally block doesn't close it again.
            db.endTransaction();
            db.close();
            db = null;
            // When the rename fails this returns false, the temp file is deleted in finally and
            // the old location.db stays.
            return temp.renameTo(target);
        } catch (IOException | RuntimeException e) {
            Log.w("LocationDbUtils", "location.db not built", e);
            return false;
        } finally {
            if (db != null) {
                db.close();
            }
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException ignored) {
                }
            }
            // After a successful rename the temp file no longer exists, so this only removes
            // something on failure.
            temp.delete();
        }
    }

    /** The photo the user picked for the drawer header: files/nav_header.png (may not exist yet). */
    public static File getNavHeaderImageFile() {
        // Built from the application context, so no activity is needed.
        return new File(PureWeatherApplication.getContext().getFilesDir(), "nav_header.png");
    }
}
