/*
 * Maps SceneActionItem objects to and from rows of the SceneDetailItem table, with the uniId
 * column as the key that BaseDao uses for its keyed operations. Writes go through toContentValues,
 * while the two master-ID methods run their own SQL through DatabaseManager and close it after
 * each call. queryByMasterId rebuilds each row with fromCursor, so the column names there and in
 * toContentValues must match.
 */
package com.welrerio.wifi.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.welrerio.wifi.Common.App;
import com.welrerio.wifi.Data.model.SceneActionItem;
import com.welrerio.wifi.database.BaseDao;
import com.welrerio.wifi.database.DatabaseManager;

import java.util.ArrayList;

public class SceneDetailDao extends BaseDao<SceneActionItem> {
    private static SceneDetailDao instance;
    private SceneDetailDao(Context context) {
        super(context);
    }

    /**
     * Created lazily on first call with the application context; the second null check inside the
     * lock stops two threads that both saw null from each building an instance.
     */
    public static SceneDetailDao getInstance() {
        if (instance == null) {
            synchronized (SceneDetailDao.class) {
                if (instance == null) instance = new SceneDetailDao(App.getInstance());
            }
        }
        return instance;
    }

    @Override
    protected String getKeyColumn() {
        return "uniId";
    }

    @Override
    protected String getKeyValue(SceneActionItem item) {
        return item.uniId;
    }

    @Override
    protected ContentValues toContentValues(SceneActionItem item) {
        final ContentValues values = new ContentValues();

        values.put("uniId",         item.uniId);
        // The item's name field is what gets stored as masterUniID, and fromCursor reads it back
        // into name, so deleteByMasterId and queryByMasterId match on that value.
        values.put("masterUniID",   item.name);
        values.put("targetUniId",   item.targetUniId);
        values.put("deviceType",    item.deviceType);
        values.put("targetType",    item.targetType);
        // Both dates are stored as epoch milliseconds, so recDate and lastUpdateDate must be
        // non-null here or getTime throws a NullPointerException.
        values.put("recDate",       item.recDate.getTime());
        values.put("lastUpdateDate",item.lastUpdateDate.getTime());
        values.put("modeType",      item.modeType);
        values.put("value1",        item.value1);
        values.put("value2",        item.value2);
        values.put("value3",        item.value3);
        values.put("value4",        item.value4);
        values.put("value5",        item.value5);
        return values;
    }

    @Override
    protected String getTableName() {
        return "SceneDetailItem";
    }

    public void deleteByMasterId(String theId) {
        String sql = "DELETE FROM SceneDetailItem WHERE masterUniID=?;";
        // String.valueOf turns a null id into the text "null", so a null argument matches rows
        // holding that text rather than rows whose column is SQL NULL.
        DatabaseManager.getDefaultInstance().openReadDatabase().execSQL(sql, new Object[]{String.valueOf(theId)});
        DatabaseManager.getDefaultInstance().close();
    }

    public ArrayList<SceneActionItem> queryByMasterId(String theId) {
        String sql = "SELECT * FROM SceneDetailItem " +
                " WHERE masterUniID=?";
        final Cursor cursor = DatabaseManager.getDefaultInstance().openReadDatabase().rawQuery(sql, new String[]{String.valueOf(theId)});
        ArrayList<SceneActionItem> result = new ArrayList<>();
        // Each row is copied into a new item before the cursor is closed, so the list stays usable
        // after the database is closed; no matching rows gives an empty list, not null.
        while (cursor.moveToNext()) {
            result.add(fromCursor(cursor));
        }
        cursor.close();
        DatabaseManager.getDefaultInstance().close();
        return result;
    }

    private SceneActionItem fromCursor(Cursor cursor) {
        SceneActionItem result = new SceneActionItem();
        result.uniId = getString("uniId", cursor);
        result.name = getString("masterUniID", cursor);
        result.targetUniId = getString("targetUniId", cursor);
        result.deviceType = getInt("deviceType", cursor);
        result.targetType = getInt("targetType", cursor);
        result.modeType = getInt("modeType", cursor);
        result.value1 = getInt("value1", cursor);
        result.value2 = getInt("value2", cursor);
        result.value3 = getInt("value3", cursor);
        result.value4 = getInt("value4", cursor);
        result.value5 = getString("value5", cursor);
        result.lastUpdateDate= getDate("lastUpdateDate", cursor);
        result.recDate = getDate("recDate", cursor);
        return result;
    }
}
