/*
 * Gives each table's DAO a shared write path. Subclasses name the table and key column, extract
 * the key and turn an object into column values; save or saveAll then upsert through the shared
 * database manager. The class also offers typed cursor readers and delete by key.
 */
package com.welrerio.wifi.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.welrerio.wifi.Common.AppLog;

import java.util.ArrayList;
import java.util.Date;

public abstract class BaseDao<T> {

    protected abstract String getTableName();

    protected abstract ContentValues toContentValues(T t);

    protected abstract String getKeyColumn();

    protected abstract String getKeyValue(T t);

    public BaseDao(Context context) {

    }

    protected void insert(T t, SQLiteDatabase readableDatabase) {
        ContentValues cv = toContentValues(t);
        // Puts the key in again after the subclass values, so the stored key always comes from
        // getKeyValue.
        cv.put(getKeyColumn(), getKeyValue(t));
        // SQLite's insert returns -1 on failure, which is only logged, not thrown.
        long result = readableDatabase.insert(getTableName(), null, cv);
        if (result == -1) {
            AppLog.logError("InsertPromoItem Error");
        }

    }

    protected void update(T t, SQLiteDatabase database) {
        ContentValues cv = toContentValues(t);
        long result = database.update(getTableName(), cv, getKeyColumn() + "=?", new String[]{getKeyValue(t)});
        if (result == -1) {
            AppLog.logError("InsertPromoItem Error");
        }
    }

    /**
     * Counts rows with the object's key; a COUNT query always yields one row, so moving to the
     * first row always finds the count.
     */
    protected boolean exists(T t, SQLiteDatabase database) {
        String sql = "SELECT COUNT(*) FROM " + getTableName() + " WHERE " + getKeyColumn() + "=?";
        Cursor cursor = database.rawQuery(sql, new String[]{String.valueOf(getKeyValue(t))});
        cursor.moveToFirst();

        if (cursor.getInt(0) > 0) {
            cursor.close();
            return true;
        } else {
            cursor.close();
            return false;
        }
    }

    /**
     * Chooses update when a row with the same key exists and insert otherwise, so saving the same
     * object twice updates it rather than adding a second row.
     */
    protected void upsert(T t, SQLiteDatabase database) {
        if (exists(t, database))
            update(t, database);
        else
            insert(t, database);
    }

    public void save(T t) {
        SQLiteDatabase db = DatabaseManager.getDefaultInstance().openWriteDatabase();
        upsert(t, db);
        DatabaseManager.getDefaultInstance().close();
    }

    /**
     * Opens the connection once for the whole list and releases it once, after all items are
     * upserted.
     */
    public void saveAll(ArrayList<T> ts) {
        SQLiteDatabase db = DatabaseManager.getDefaultInstance().openWriteDatabase();
        for (T t : ts) {
            upsert(t, db);
        }
        DatabaseManager.getDefaultInstance().close();
    }

    public String getString(String key, Cursor cursor) {
        return cursor.getString(cursor.getColumnIndex(key));
    }

    public Date getDate(String key, Cursor cursor) {
        long ms = cursor.getLong(cursor.getColumnIndex(key));
        return new Date(ms);
    }

    public double getDouble(String key, Cursor cursor) {
        return cursor.getDouble(cursor.getColumnIndex(key));
    }

    public boolean getBoolean(String key, Cursor cursor) {
        // Only the stored value 1 reads as true; 0 and any other number read as false.
        return cursor.getInt(cursor.getColumnIndex(key)) == 1;
    }

    public int getInt(String key, Cursor cursor) {
        return cursor.getInt(cursor.getColumnIndex(key));
    }

    public void deleteByKey(String key) {
        DatabaseManager.getDefaultInstance().openWriteDatabase().delete(getTableName(), getKeyColumn() + "=?", new String[]{key});
        DatabaseManager.getDefaultInstance().close();
    }
}
