package com.tortatix.activity.offline;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Key-value store of the offline pages' download state, in the SDK's own database.
 */
public class OfflineDbStore extends SQLiteOpenHelper {
    private static final String TABLE = "offline_status";
    /**
     * There is one instance per process, built from the application context so that no activity is
     * kept alive.
     */
    private static OfflineDbStore instance;

    private OfflineDbStore(Context context) {
        // This is schema version 1. Raising it runs the empty onUpgrade, which leaves the table as
        // it is.
        super(context, "act_offline.db", null, 1);
    }

    public static synchronized OfflineDbStore getInstance(Context context) {
        if (instance == null) {
            instance = new OfflineDbStore(context.getApplicationContext());
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE " + TABLE + " (k TEXT PRIMARY KEY, v TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public void save(String key, String value) {
        ContentValues values = new ContentValues();
        values.put("k", key);
        values.put("v", value);
        // CONFLICT_REPLACE makes saving an existing key overwrite its value, so each key has at
        // most one row.
        getWritableDatabase().insertWithOnConflict(TABLE, null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    public String query(String key) {
        Cursor cursor = getReadableDatabase().query(TABLE, new String[]{"v"}, "k = ?", new String[]{key}, null, null, null);
        try {
            // Returns null when the key has never been saved.
            return cursor.moveToFirst() ? cursor.getString(0) : null;
        } finally {
            cursor.close();
        }
    }
}
