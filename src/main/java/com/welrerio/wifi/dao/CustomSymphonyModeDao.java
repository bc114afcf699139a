/*
 * Stores symphony effect items in the CustomSymphonyMode table keyed by uniID. The item's enabled
 * flag is saved in the isNew column. Reads rebuild items through one shared cursor-mapping helper,
 * so the write and read mappings must change together.
 */
package com.welrerio.wifi.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.welrerio.wifi.Common.App;
import com.welrerio.wifi.Data.model.EffectItem;
import com.welrerio.wifi.database.BaseDao;
import com.welrerio.wifi.database.DatabaseManager;

import java.util.ArrayList;

public class CustomSymphonyModeDao extends BaseDao<EffectItem> {

    private static CustomSymphonyModeDao instance;

    public static CustomSymphonyModeDao getInstance() {
        if (instance == null) {
            synchronized (CustomSymphonyModeDao.class) {
                if (instance == null) {
                    instance = new CustomSymphonyModeDao(App.getInstance());
                }
            }
        }

        return instance;
    }

    private CustomSymphonyModeDao(Context context) {
        super(context);
    }


    @Override
    protected String getKeyColumn() {
        return "uniID";
    }

    @Override
    protected String getKeyValue(EffectItem effectItem) {
        return effectItem.getUniId();
    }

    /**
     * Loads every row and filters in memory: an item is kept when its stored isNew flag equals the
     * argument, so true returns the flagged rows and false returns the rest. The cursor and the
     * shared connection are released after the loop.
     */
    public ArrayList<EffectItem> getByNewFlag(boolean createByUser) {
        ArrayList<EffectItem> result = new ArrayList<>();
        SQLiteDatabase db = DatabaseManager.getDefaultInstance().openReadDatabase();
        String sql = "SELECT * FROM CustomSymphonyMode";
        Cursor cursor = db.rawQuery(sql, null);

        while (cursor.moveToNext()) {
            EffectItem effectItem = fromCursor(cursor);
            if (effectItem.isEnabled() == createByUser) {
                result.add(effectItem);
            }
        }
        cursor.close();
        DatabaseManager.getDefaultInstance().close();
        return result;
    }

    @Override
    protected ContentValues toContentValues(EffectItem effectItem) {
        ContentValues cv = new ContentValues();
        cv.put("uniID", effectItem.getUniId());
        cv.put("itemName", effectItem.getName());
        // createDate must be non-null; it is stored as epoch milliseconds.
        cv.put("recDate", effectItem.getCreateDate().getTime());
        // SQLite stores the boolean as 1 or 0, and getBoolean maps it back by comparing with 1.
        cv.put("isNew", effectItem.isEnabled());
        return cv;
    }

    /**
     * Returns the first row whose key matches, or null; a null argument becomes the text null.
     */
    public EffectItem getById(String uuid) {
        SQLiteDatabase db = DatabaseManager.getDefaultInstance().openReadDatabase();
        String sql = "SELECT * FROM CustomSymphonyMode WHERE uniID=?";
        Cursor cursor = db.rawQuery(sql, new String[]{String.valueOf(uuid)});
        EffectItem effectItem = null;
        if (cursor.moveToNext()) {
            effectItem = fromCursor(cursor);

        }
        cursor.close();
        DatabaseManager.getDefaultInstance().close();
        return effectItem;
    }

    /**
     * Expects the cursor to be positioned on a row that has all four columns.
     */
    private EffectItem fromCursor(Cursor cursor) {
        EffectItem effectItem = new EffectItem();
        effectItem.setUniId(getString("uniID", cursor));
        effectItem.setName(getString("itemName", cursor));
        effectItem.setCreateDate(getDate("recDate", cursor));
        effectItem.setEnabled(getBoolean("isNew", cursor));
        return effectItem;
    }

    @Override
    protected String getTableName() {
        return "CustomSymphonyMode";
    }

}
