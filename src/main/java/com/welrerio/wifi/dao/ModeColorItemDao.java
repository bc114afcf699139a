/*
 * Stores the steps of a colour mode in the ModeColorItem table, through a singleton built on
 * BaseDao that is created on first use. Each step is one row, tied to its mode by masterUniID and
 * keyed by its own uniID. toContentValues maps the step's name, type and id onto masterUniID,
 * colorInt and itemNo, and findByMasterUniId reverses that mapping. deleteByMasterUniId clears
 * every step of one mode in a single statement.
 */
package com.welrerio.wifi.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.welrerio.wifi.Common.App;
import com.welrerio.wifi.Data.model.ModeColorStep;
import com.welrerio.wifi.database.BaseDao;
import com.welrerio.wifi.database.DatabaseManager;

import java.util.ArrayList;

public class ModeColorItemDao extends BaseDao<ModeColorStep> {
    private static ModeColorItemDao instance;

    private ModeColorItemDao(Context context) {
        super(context);
    }

    public static ModeColorItemDao getInstance() {
        if (instance == null) {
            synchronized (ModeColorItemDao.class) {
                if (instance == null) {
                    instance = new ModeColorItemDao(App.getInstance());
                }
            }
        }
        return instance;
    }

    @Override
    protected String getKeyColumn() {
        return "uniID";
    }

    @Override
    protected String getKeyValue(ModeColorStep modeColorStep) {
        return modeColorStep.getUniId();
    }

    @Override
    protected ContentValues toContentValues(ModeColorStep modeColorStep) {
        ContentValues contentValues = new ContentValues();
        contentValues.put("uniID", modeColorStep.getUniId());
        // The name slot holds the owning mode's id, the type slot the colorInt value and the id
        // slot the itemNo. findByMasterUniId sets them back into the same slots.
        contentValues.put("masterUniID", modeColorStep.getName());
        contentValues.put("colorInt", Integer.valueOf(modeColorStep.getType()));
        contentValues.put("itemNo", Integer.valueOf(modeColorStep.getId()));
        return contentValues;
    }

    @Override
    protected String getTableName() {
        return "ModeColorItem";
    }

    public void deleteByMasterUniId(String masterUniId) {
        // Opens the database for writing and closes the manager afterwards; one statement removes
        // all steps of the mode.
        DatabaseManager.getDefaultInstance().openWriteDatabase().execSQL("DELETE FROM ModeColorItem WHERE masterUniID=?",
                new Object[]{String.valueOf(masterUniId)});
        DatabaseManager.getDefaultInstance().close();
    }

    public ArrayList<ModeColorStep> findByMasterUniId(String masterUniId) {
        ArrayList<ModeColorStep> arrayList = new ArrayList<>();
        // The query has no ORDER BY, so steps come back in whatever order SQLite returns them. A
        // caller that needs step order must sort on the id filled from itemNo.
        Cursor rawQuery = DatabaseManager.getDefaultInstance().openReadDatabase().rawQuery("SELECT * FROM ModeColorItem WHERE masterUniID=?",
                new String[]{String.valueOf(masterUniId)});
        while (rawQuery.moveToNext()) {
            ModeColorStep modeColorStep = new ModeColorStep();
            modeColorStep.setUniId(getString("uniID", rawQuery));
            modeColorStep.setName(getString("masterUniID", rawQuery));
            modeColorStep.setType(getInt("colorInt", rawQuery));
            modeColorStep.setId(getInt("itemNo", rawQuery));
            arrayList.add(modeColorStep);
        }
        rawQuery.close();
        DatabaseManager.getDefaultInstance().close();
        return arrayList;
    }
}
