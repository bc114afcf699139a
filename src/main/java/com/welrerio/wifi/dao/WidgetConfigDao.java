/*
 * Saves SceneItemData entries in the WidgetConfiguration table, keyed by uniId, where several
 * entries can share one widgetId and are read back ordered by itemNo. toContentValues and
 * fromCursor mirror each other, storing the item's index as widgetId, version as itemNo, name as
 * childId and sortOrder in the color column, so the widget, child and uniId lookups all depend on
 * those pairings.
 */
package com.welrerio.wifi.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.welrerio.wifi.Common.App;
import com.welrerio.wifi.Data.model.SceneItemData;
import com.welrerio.wifi.database.BaseDao;
import com.welrerio.wifi.database.DatabaseManager;

import java.util.ArrayList;

public class WidgetConfigDao extends BaseDao<SceneItemData> {
    private static WidgetConfigDao instance;
    private WidgetConfigDao(Context context) {
        super(context);
    }

    /**
     * Lazily creates the single instance from the application context, rechecking null inside the
     * class lock for concurrent first callers.
     */
    public static WidgetConfigDao getInstance() {
        if (instance == null) {
            synchronized (WidgetConfigDao.class) {
                if (instance == null) instance = new WidgetConfigDao(App.getInstance());
            }
        }
        return instance;
    }

    @Override
    protected String getKeyColumn() {
        return "uniId";
    }

    @Override
    protected String getKeyValue(SceneItemData item) {
        return item.getUuid();
    }

    public void deleteByWidgetId(int theId) {
        // The int id is written straight into the SQL text, so for theId 7 the statement becomes
        // DELETE FROM WidgetConfiguration WHERE widgetId=7;
        String sql = "DELETE FROM WidgetConfiguration WHERE widgetId="+theId+";";
        DatabaseManager.getDefaultInstance().openReadDatabase().execSQL(sql);
    }

    @Override
    protected ContentValues toContentValues(SceneItemData item) {
        final ContentValues values = new ContentValues();

        values.put("uniId",         item.getUuid());
        values.put("widgetId",      item.getIndex());
        values.put("type",          item.getTypeCode());
        values.put("childId",       item.getName());
        values.put("itemNo",        item.getVersion());
        // isSelected and isHidden are stored under isOnline and isOpen, and fromCursor reads them
        // back with getBoolean into the same two flags.
        values.put("isOnline",      item.isSelected());
        values.put("isOpen",        item.isHidden());
        values.put("color",         item.getSortOrder());
        values.put("childName",     item.getTitle());
        values.put("valueKeep",     item.getRemark());
        return values;
    }

    @Override
    protected String getTableName() {
        return "WidgetConfiguration";
    }

    public ArrayList<SceneItemData> queryByWidgetId(int theId) {
        ArrayList<SceneItemData> result = new ArrayList<>();
        // Sorting by itemNo, which holds the item's version, returns the widget's entries in
        // ascending itemNo order; a widget with no rows returns an empty list.
        String sql = "SELECT * FROM WidgetConfiguration WHERE widgetId="+theId + " order by itemNo asc";
        final Cursor cursor = DatabaseManager.getDefaultInstance().openReadDatabase().rawQuery(sql, null);
        while (cursor.moveToNext()) {
            result.add(fromCursor(cursor));
        }
        cursor.close();
        DatabaseManager.getDefaultInstance().close();
        return result;
    }

    public ArrayList<SceneItemData> queryByChildId(String theId) {
        ArrayList<SceneItemData> result = new ArrayList<>();
        String sql = "SELECT * FROM WidgetConfiguration WHERE childId=?";
        // A null child id turns into the text "null" through String.valueOf, so it does not match
        // rows whose childId is NULL.
        final Cursor cursor = DatabaseManager.getDefaultInstance().openReadDatabase().rawQuery(sql, new String[]{String.valueOf(theId)});
        while (cursor.moveToNext()) {
            result.add(fromCursor(cursor));
        }
        cursor.close();
        DatabaseManager.getDefaultInstance().close();
        return result;
    }

    public SceneItemData queryByUniId(String theId) {
        String sql = "SELECT * FROM WidgetConfiguration WHERE uniId=?";
        final Cursor cursor = DatabaseManager.getDefaultInstance().openReadDatabase().rawQuery(sql, new String[]{String.valueOf(theId)});
        SceneItemData theItem = null;
        // Only the first matching row is read, since uniId is the key; with no match the method
        // returns null rather than an empty object.
        if (cursor.moveToNext())
            theItem = fromCursor(cursor);
        cursor.close();
        DatabaseManager.getDefaultInstance().close();
        return theItem;
    }

    private SceneItemData fromCursor(Cursor cursor) {
        SceneItemData theItem = new SceneItemData();
        theItem.setUuid(getString("uniId", cursor));
        theItem.setIndex(getInt("widgetId", cursor));
        theItem.setTypeCode(getInt("type", cursor));
        theItem.setName(getString("childId", cursor));
        theItem.setVersion(getInt("itemNo", cursor));
        theItem.setSelected(getBoolean("isOnline", cursor));
        theItem.setHidden(getBoolean("isOpen", cursor));
        theItem.setSortOrder(getInt("color", cursor));
        theItem.setTitle(getString("childName", cursor));
        theItem.setRemark(getString("valueKeep", cursor));
        return theItem;
    }
}
