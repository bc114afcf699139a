/*
 * Reads and writes custom modes in the CustomMode table keyed by uniID. Writes go through the base
 * DAO's save methods. The two read methods here open the shared database, walk a cursor and
 * release it, mapping columns back into CustomMode objects in the same way.
 */
package com.welrerio.wifi.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.welrerio.wifi.Common.App;
import com.welrerio.wifi.Data.model.CustomMode;
import com.welrerio.wifi.database.BaseDao;
import com.welrerio.wifi.database.DatabaseManager;

import java.util.ArrayList;

public class CustomModeDao extends BaseDao<CustomMode> {

    private static CustomModeDao instance;

    public static CustomModeDao getInstance() {
        if (instance == null) {
            synchronized (CustomModeDao.class) {
                if (instance == null) {
                    instance = new CustomModeDao(App.getInstance());
                }
            }
        }

        return instance;
    }

    private CustomModeDao(Context context) {
        super(context);
    }

    @Override
    protected String getKeyColumn() {
        return "uniID";
    }

    @Override
    protected String getKeyValue(CustomMode customMode) {
        return customMode.getUniId();
    }

    @Override
    protected ContentValues toContentValues(CustomMode customMode) {
        ContentValues cv = new ContentValues();
        cv.put("uniID", customMode.getUniId());
        cv.put("itemName", customMode.getName());
        cv.put("runModeType", customMode.getType());
        cv.put("speed", customMode.getMode());
        cv.put("recDate", customMode.getCreateDate().getTime());
        return cv;
    }

    /**
     * Returns the first row with a matching key, or null when none matches; the cursor is closed
     * and the shared open count released before returning.
     */
    public CustomMode getById(String id) {
        SQLiteDatabase db = DatabaseManager.getDefaultInstance().openReadDatabase();
        String sql = "SELECT * FROM CustomMode WHERE uniID=?";
        // A null id becomes the text null through String.valueOf, so it only matches a row keyed
        // by that text.
        Cursor cursor = db.rawQuery(sql, new String[]{String.valueOf(id)});
        CustomMode customMode = null;
        if (cursor.moveToNext()) {
            customMode = new CustomMode();
            customMode.setUniId(getString("uniID", cursor));
            customMode.setName(getString("itemName", cursor));
            customMode.setCreateDate(getDate("recDate", cursor));
            customMode.setType(getInt("runModeType", cursor));
            customMode.setMode(getInt("speed", cursor));
        }
        cursor.close();

        // Each open must be paired with one close, so that the shared connection is shut only when
        // its last user finishes.
        DatabaseManager.getDefaultInstance().close();
        return customMode;
    }

    @Override
    protected String getTableName() {
        return "CustomMode";
    }

    /**
     * Returns every row as a new list, which is empty when the table has no rows; no ORDER BY is
     * given, so the order is whatever SQLite returns.
     */
    public ArrayList<CustomMode> getAll() {
        ArrayList<CustomMode> results = new ArrayList<>();
        SQLiteDatabase db = DatabaseManager.getDefaultInstance().openReadDatabase();
        String sql = "SELECT * FROM CustomMode ";
        Cursor cursor = db.rawQuery(sql, null);
        while (cursor.moveToNext()) {
            CustomMode customMode = new CustomMode();
            customMode.setUniId(getString("uniID", cursor));
            customMode.setName(getString("itemName", cursor));
            customMode.setCreateDate(getDate("recDate", cursor));
            customMode.setType(getInt("runModeType", cursor));
            customMode.setMode(getInt("speed", cursor));
            results.add(customMode);
        }
        cursor.close();
        DatabaseManager.getDefaultInstance().close();
        return results;
    }
}
