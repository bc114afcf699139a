/*
 * Persists SceneItem records in the SceneItemInfo table, keyed by uniID, and reads them back
 * either for one user or for the whole table. Both readers share fromCursor, which must use the
 * same column names as toContentValues, including the spelling craeteDate.
 */
package com.welrerio.wifi.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.welrerio.wifi.Common.App;
import com.welrerio.wifi.Data.model.SceneItem;
import com.welrerio.wifi.database.BaseDao;
import com.welrerio.wifi.database.DatabaseManager;

import java.util.ArrayList;

public class SceneItemDao extends BaseDao<SceneItem> {
    private static SceneItemDao instance;
    private SceneItemDao(Context context) {
        super(context);
    }

    /**
     * Single lazily created instance bound to the application context; the check is repeated
     * inside the lock so two threads starting together don't build two.
     */
    public static SceneItemDao getInstance() {
        if (instance == null) {
            synchronized (SceneItemDao.class) {
                if (instance == null) instance = new SceneItemDao(App.getInstance());
            }
        }
        return instance;
    }

    @Override
    protected String getKeyColumn() {
        return "uniID";
    }

    @Override
    protected String getKeyValue(SceneItem item) {
        return item.getUniId();
    }

    @Override
    protected ContentValues toContentValues(SceneItem item) {
        final ContentValues values = new ContentValues();

        values.put("uniID",         item.getUniId());
        values.put("sceneName",     item.getSceneName());
        // The creation date is kept as epoch milliseconds under the column name craeteDate, and
        // getCreateDate must be non-null or getTime throws.
        values.put("craeteDate",    item.getCreateDate().getTime());
        // The item's position is stored in the defaultColor column, and fromCursor passes it back
        // to setPosition.
        values.put("defaultColor",  item.getPosition());
        values.put("userUniId",     item.getUserUniId());
        values.put("fileMd5",       item.getFileMd5());
        values.put("fileFormat",    item.getFileFormat());
        return values;
    }

    @Override
    protected String getTableName() {
        return "SceneItemInfo";
    }

    public ArrayList<SceneItem> queryByUserId(String theId) {
        ArrayList<SceneItem> result = new ArrayList<>();
        String sql = "SELECT * FROM SceneItemInfo WHERE userUniId = ?";
        // A null user id becomes the text "null" through String.valueOf, so it selects rows
        // storing that text, not rows with a NULL userUniId.
        final Cursor cursor = DatabaseManager.getDefaultInstance().openReadDatabase().rawQuery(sql, new String[]{String.valueOf(theId)});
        while (cursor.moveToNext()) {
            result.add(fromCursor(cursor));
        }
        cursor.close();
        DatabaseManager.getDefaultInstance().close();
        return result;
    }

    public ArrayList<SceneItem> queryAll() {
        ArrayList<SceneItem> result = new ArrayList<>();
        String sql = "SELECT * FROM SceneItemInfo";
        final Cursor cursor = DatabaseManager.getDefaultInstance().openReadDatabase().rawQuery(sql, null);
        // Every row is turned into a SceneItem before the cursor closes; an empty table returns an
        // empty list.
        while (cursor.moveToNext()) {
            result.add(fromCursor(cursor));
        }
        cursor.close();
        DatabaseManager.getDefaultInstance().close();
        return result;
    }

    private SceneItem fromCursor(Cursor cursor) {
        SceneItem theItem = new SceneItem();
        theItem.setCreateDate(getDate("craeteDate", cursor));
        theItem.setPosition(getInt("defaultColor", cursor));
        theItem.setSceneName(getString("sceneName", cursor));
        theItem.setUniId(getString("uniID", cursor));
        theItem.setUserUniId(getString("userUniId", cursor));
        theItem.setFileMd5(getString("fileMd5", cursor));
        theItem.setFileFormat(getString("fileFormat", cursor));
        return theItem;
    }
}
