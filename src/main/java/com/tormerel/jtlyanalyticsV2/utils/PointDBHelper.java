/*
 * Caches serialized events in a local SQLite table and reads them back as one batched upload body.
 * Callers insert one JSON string per row and later take the oldest rows with createPointByCount.
 * After an upload succeeds they delete exactly the ids that call returned, so rows added in the
 * meantime stay for the next batch.
 */
package com.tormerel.jtlyanalyticsV2.utils;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PointDBHelper extends SQLiteOpenHelper {

    private static final String DB_NAME = "jtly_point.db";
    private static final int DB_VERSION = 1;
    private static final String TABLE = "point";
    private static final String COLUMN_ID = "id";
    private static final String COLUMN_DATA = "data";

    private static PointDBHelper instance;

    private PointDBHelper(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
    }

    /**
     * One shared helper per process; it keeps the application context, so the static field holds
     * no Activity.
     */
    public static synchronized PointDBHelper getDatabaseInstance(Context context) {
        if (instance == null) {
            instance = new PointDBHelper(context.getApplicationContext());
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // AUTOINCREMENT stops ids from being reused after deletes, so ordering by id gives
        // insertion order.
        db.execSQL("CREATE TABLE " + TABLE + " (" + COLUMN_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
                + COLUMN_DATA + " TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // An upgrade throws away every cached row instead of migrating it.
        db.execSQL("DROP TABLE IF EXISTS " + TABLE);
        onCreate(db);
    }

    public void insertData(String json) {
        ContentValues values = new ContentValues();
        values.put(COLUMN_DATA, json);
        getWritableDatabase().insert(TABLE, null, values);
    }

    public void deleteDataById(String id) {
        getWritableDatabase().delete(TABLE, COLUMN_ID + " = ?", new String[]{id});
    }

    public void deleteData(List<String> ids) {
        SQLiteDatabase db = getWritableDatabase();
        // One transaction makes the batch delete all-or-nothing and avoids a commit for each row;
        // an empty list commits nothing.
        db.beginTransaction();
        try {
            for (String id : ids) {
                db.delete(TABLE, COLUMN_ID + " = ?", new String[]{id});
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    /**
     * Reads up to count of the oldest rows, joins their dataList arrays in id order, and keeps the
     * behaviorPublic object of the last row that has one. For example, rows 1, 2 and 3 that each
     * hold a one-element dataList give ids [1, 2, 3] and a body whose dataList has three entries.
     * A count of 0 finds no rows and returns null.
     */
    public Map.Entry<ArrayList<String>, String> createPointByCount(int count) {
        ArrayList<String> ids = new ArrayList<String>();
        JSONObject behaviorPublic = null;
        JSONArray dataList = new JSONArray();
        Cursor cursor = getReadableDatabase().rawQuery(
                "SELECT " + COLUMN_ID + ", " + COLUMN_DATA + " FROM " + TABLE
                        + " ORDER BY " + COLUMN_ID + " ASC LIMIT ?",
                new String[]{String.valueOf(count)});
        try {
            while (cursor.moveToNext()) {
                // The id is recorded before parsing, so a row with unreadable JSON is still listed
                // and is removed along with the batch when those ids are deleted.
                ids.add(String.valueOf(cursor.getLong(0)));
                try {
                    JSONObject row = new JSONObject(cursor.getString(1));
                    JSONObject rowPublic = row.optJSONObject("behaviorPublic");
                    if (rowPublic != null) {
                        behaviorPublic = rowPublic;
                    }
                    JSONArray rowList = row.optJSONArray("dataList");
                    if (rowList != null) {
                        for (int i = 0; i < rowList.length(); i++) {
                            dataList.put(rowList.get(i));
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        } finally {
            cursor.close();
        }
        if (ids.isEmpty()) {
            return null;
        }
        JSONObject request = new JSONObject();
        try {
            if (behaviorPublic != null) {
                request.put("behaviorPublic", behaviorPublic);
            }
            request.put("dataList", dataList);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return new AbstractMap.SimpleEntry<ArrayList<String>, String>(ids, request.toString());
    }
}
