/*
 * Keeps a list of blocked folder paths in a one-column SQLite table and shares it through one
 * helper instance. The first getInstance call builds that helper on the application context.
 * Unless ScanPrefs already reports the list as initialized, that call also seeds it with the
 * public alarms, notifications and ringtones folders. Paths pass through FileUtil.getPath both
 * when stored and when looked up, so insertPath and containsPath compare the same string form. A
 * schema version change in either direction drops the table and recreates it empty.
 */
package com.kh.app.valrerel.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Environment;

import com.kh.app.valrerel.utils.ScanPrefs;
import com.valrerel.api.FileUtil;

import java.io.File;
import java.util.ArrayList;

public class BlacklistDatabase extends SQLiteOpenHelper {

    /**
     * Built lazily by getInstance; the public constructor can still create separate helpers that
     * do not share this one.
     */
    private static BlacklistDatabase instance;

    private Context context;

    public BlacklistDatabase(Context context) {
        super(context, "blacklist.db", null, 1);
        this.context = context;
    }

    /**
     * Synchronized, so two concurrent first calls create and seed a single helper. The flag is set
     * only after all three inserts, so a failure partway through leaves it unset and the next
     * start seeds again, with containsPath keeping already stored folders from being added twice.
     */
    public static synchronized BlacklistDatabase getInstance(Context context) {
        if (instance == null) {
            instance = new BlacklistDatabase(context.getApplicationContext());
            if (!ScanPrefs.getInstance(context).isBlacklistInitialized()) {
                instance.insertPath(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_ALARMS));
                instance.insertPath(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_NOTIFICATIONS));
                instance.insertPath(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_RINGTONES));
                ScanPrefs.getInstance(context).setBlacklistInitialized();
            }
        }
        return instance;
    }

    private void insertPath(File path) {
        // Null folders are skipped, and the containsPath check is what keeps duplicates out, since
        // the table has no unique constraint.
        if (path != null && !containsPath(path)) {
            String canonicalPath = FileUtil.getPath(path);
            SQLiteDatabase database = getWritableDatabase();
            database.beginTransaction();
            try {
                ContentValues contentValues = new ContentValues(1);
                contentValues.put("path", canonicalPath);
                database.insert("blacklist", null, contentValues);
                database.setTransactionSuccessful();
            } finally {
                database.endTransaction();
            }
        }
    }

    /**
     * Returns the stored paths in whatever order the query yields, as no ordering is requested,
     * and an empty list when the table has no rows.
     */
    public ArrayList<String> getAllPaths() {
        Cursor cursor = getReadableDatabase().query("blacklist", new String[]{"path"}, null, null, null, null, null);
        ArrayList<String> list = new ArrayList<>();
        if (cursor != null && cursor.moveToFirst()) {
            do {
                list.add(cursor.getString(0));
            } while (cursor.moveToNext());
        }
        if (cursor != null) {
            cursor.close();
        }
        return list;
    }

    public boolean containsPath(File path) {
        if (path == null) {
            return false;
        }
        String canonicalPath = FileUtil.getPath(path);
        Cursor cursor = getReadableDatabase().query("blacklist", new String[]{"path"}, "path=?", new String[]{canonicalPath}, null, null, null, null);
        // Ends true only when a cursor came back and holds at least one row equal to the
        // normalized path.
        boolean found = true;
        boolean contains = cursor != null && cursor.moveToFirst();
        if (cursor == null || !contains) {
            found = false;
        }
        if (cursor != null) {
            cursor.close();
        }
        return found;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // The column has no key or uniqueness rule, so duplicate prevention rests entirely on
        // insertPath.
        db.execSQL("CREATE TABLE IF NOT EXISTS blacklist (path STRING NOT NULL);");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Upgrading discards every stored path, and because the ScanPrefs flag stays set, the
        // default folders are not seeded again.
        db.execSQL("DROP TABLE IF EXISTS blacklist");
        onCreate(db);
    }

    @Override
    public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS blacklist");
        onCreate(db);
    }
}
