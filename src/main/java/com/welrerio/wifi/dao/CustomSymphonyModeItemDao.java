/*
 * Persists the steps of custom symphony modes in the CustomSymphonyModeItem table, one row per
 * step keyed by uniID. Each step's name field holds the parent mode's key in masterUniID.
 * getByMasterId and deleteByMasterId use that column to fetch or remove all of a mode's steps at
 * once. Saves go through the base DAO.
 */
package com.welrerio.wifi.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.welrerio.wifi.Common.App;
import com.welrerio.wifi.Data.model.SymphonyStep;
import com.welrerio.wifi.database.BaseDao;
import com.welrerio.wifi.database.DatabaseManager;

import java.util.ArrayList;

public class CustomSymphonyModeItemDao extends BaseDao<SymphonyStep> {

    private static CustomSymphonyModeItemDao instance;

    public static CustomSymphonyModeItemDao getInstance() {
        if (instance == null) {
            synchronized (CustomSymphonyModeItemDao.class) {
                if (instance == null) {
                    instance = new CustomSymphonyModeItemDao(App.getInstance());
                }
            }
        }

        return instance;
    }

    private CustomSymphonyModeItemDao(Context context) {
        super(context);
    }

    @Override
    protected String getKeyColumn() {
        return "uniID";
    }

    @Override
    protected String getKeyValue(SymphonyStep symphonyItemStep) {
        return symphonyItemStep.getUniId();
    }

    @Override
    protected ContentValues toContentValues(SymphonyStep symphonyItemStep) {
        ContentValues cv = new ContentValues();
        cv.put("uniID", symphonyItemStep.getUniId());
        cv.put("masterUniID", symphonyItemStep.getName());
        cv.put("itemIndex", symphonyItemStep.getItemIndex());
        // createDate must be non-null; it is stored as epoch milliseconds.
        cv.put("recDate", symphonyItemStep.getCreateDate().getTime());
        cv.put("runModeType", symphonyItemStep.getType());
        cv.put("speed", symphonyItemStep.getSpeed());
        cv.put("color", symphonyItemStep.getForegroundColor());
        cv.put("colorBackground", symphonyItemStep.getBackgroundColor());
        cv.put("isSection", symphonyItemStep.isEnabled());
        cv.put("direction", symphonyItemStep.getDirection());
        cv.put("isNew", symphonyItemStep.isSelected());
        return cv;
    }

    @Override
    protected String getTableName() {
        return "CustomSymphonyModeItem";
    }

    /**
     * Deletes every step whose parent key matches, then releases the shared connection; finding no
     * rows is not an error.
     */
    public void deleteByMasterId(String uuid) {
        DatabaseManager.getDefaultInstance().openWriteDatabase().execSQL("DELETE FROM CustomSymphonyModeItem WHERE masterUniID=?", new Object[]{String.valueOf(uuid)});
        DatabaseManager.getDefaultInstance().close();
    }

    /**
     * Returns all steps of one parent mode, or an empty list when none match. The query has no
     * ORDER BY, so row order is whatever SQLite returns, and itemIndex is only read back as a
     * field.
     */
    public ArrayList<SymphonyStep> getByMasterId(String uuid) {
        ArrayList<SymphonyStep> results = new ArrayList<>();
        SQLiteDatabase db = DatabaseManager.getDefaultInstance().openReadDatabase();
        String sql = "SELECT * FROM CustomSymphonyModeItem WHERE masterUniID=?";
        Cursor cursor = db.rawQuery(sql, new String[]{String.valueOf(uuid)});
        while (cursor.moveToNext()) {
            // Each row builds a new step, filling it from the same column pairs that
            // toContentValues writes.
            SymphonyStep symphonyItemStep = new SymphonyStep(false);
            symphonyItemStep.setUniId(getString("uniID", cursor));
            symphonyItemStep.setName(getString("masterUniID", cursor));
            symphonyItemStep.setItemIndex(getInt("itemIndex", cursor));
            symphonyItemStep.setCreateDate(getDate("recDate", cursor));
            symphonyItemStep.setType(getInt("runModeType", cursor));
            symphonyItemStep.setSpeed(getInt("speed", cursor));
            symphonyItemStep.setForegroundColor(getInt("color", cursor));
            symphonyItemStep.setBackgroundColor(getInt("colorBackground", cursor));
            symphonyItemStep.setEnabled(getBoolean("isSection", cursor));
            symphonyItemStep.setDirection(getInt("direction", cursor));
            symphonyItemStep.setSelected(getBoolean("isNew", cursor));
            results.add(symphonyItemStep);
        }
        cursor.close();
        DatabaseManager.getDefaultInstance().close();
        return results;
    }
}
