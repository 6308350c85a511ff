/*
 * Keeps search history and picked cities in a local SQLite file shared through one app-wide
 * instance. Each insert uses replace-on-conflict against a UNIQUE column, so saving an existing
 * value deletes its old row and adds a new row with a higher id. The query methods sort by id
 * descending, which puts the most recently saved value first.
 */
package com.belletia.doufang.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.belletia.doufang.entity.AreasEntity;
import com.belletia.doufang.entity.HistoryEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * The device's own store: search texts and chosen cities, newest first, each kept once (saving it
 * again moves it to the front).
 */
public class DBManager extends SQLiteOpenHelper {
    /**
     * Cached helper; getInstance replaces it whenever a different application context is passed.
     */
    private static DBManager instance;
    private final Context context;

    private DBManager(Context context) {
        super(context, "doufang.db", null, 1);
        this.context = context;
    }

    public static synchronized DBManager getInstance(Context context) {
        // Compares against the application context, so activities of the same app share one helper
        // instead of each making its own.
        if (instance == null || instance.context != context.getApplicationContext()) {
            instance = new DBManager(context.getApplicationContext());
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // The UNIQUE constraints are what let CONFLICT_REPLACE drop the earlier row; without them
        // a repeated text would appear twice.
        db.execSQL("CREATE TABLE history (id INTEGER PRIMARY KEY AUTOINCREMENT, content TEXT UNIQUE)");
        db.execSQL("CREATE TABLE area (id INTEGER PRIMARY KEY AUTOINCREMENT, name TEXT UNIQUE, spelling TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public void insertHistory(HistoryEntity entity) {
        ContentValues values = new ContentValues();
        values.put("content", entity.getContent());
        // Example: history holds "a" (id 1) and "b" (id 2); saving "a" again removes id 1 and adds
        // "a" as id 3, so queryHistoryList returns a, b.
        getWritableDatabase().insertWithOnConflict("history", null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    public List<HistoryEntity> queryHistoryList() {
        List<HistoryEntity> list = new ArrayList<>();
        // Nothing limits the number of rows, so the list grows with every distinct text.
        try (Cursor c = getReadableDatabase().query("history", new String[]{"content"}, null, null, null, null, "id DESC")) {
            while (c.moveToNext()) {
                HistoryEntity entity = new HistoryEntity();
                entity.setContent(c.getString(0));
                list.add(entity);
            }
        }
        return list;
    }

    public void insertArea(AreasEntity entity) {
        ContentValues values = new ContentValues();
        values.put("name", entity.getAreaName());
        values.put("spelling", entity.getSimpleSpelling());
        // Uniqueness is on name only; saving a known city again also overwrites its spelling and
        // moves it to the front.
        getWritableDatabase().insertWithOnConflict("area", null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    public List<AreasEntity> queryAreaList() {
        List<AreasEntity> list = new ArrayList<>();
        try (Cursor c = getReadableDatabase().query("area", new String[]{"name", "spelling"}, null, null, null, null, "id DESC")) {
            while (c.moveToNext()) {
                AreasEntity entity = new AreasEntity();
                entity.setAreaName(c.getString(0));
                entity.setSimpleSpelling(c.getString(1));
                list.add(entity);
            }
        }
        return list;
    }
}
