package com.tuya.smart.stat.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.tuya.smart.sdk.TuyaBaseSdk;

/**
 * The stat log database of the application TuyaBaseSdk holds. openDatabase/closeDatabase are
 * counted: the database closes when the last user closes it.
 */
public class DataBaseHelper extends SQLiteOpenHelper {
    private static final String DB_NAME = "tuya_stat.db";
    private static final int DB_VERSION = 1;

    private static DataBaseHelper sInstance;

    private final Context context;
    private int openCount;
    private SQLiteDatabase database;

    private DataBaseHelper(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
        this.context = context;
    }

    public static synchronized DataBaseHelper getInstance() {
        // A new application (each Robolectric test has its own) gets its own database.
        if (sInstance == null || sInstance.context != TuyaBaseSdk.getApplication()) {
            sInstance = new DataBaseHelper(TuyaBaseSdk.getApplication());
        }
        return sInstance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(LDb.SQL_CREATE_TABLE);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public synchronized SQLiteDatabase openDatabase() {
        if (openCount++ == 0) {
            database = getWritableDatabase();
        }
        return database;
    }

    public synchronized void closeDatabase() {
        if (--openCount == 0) {
            database.close();
        }
    }
}
