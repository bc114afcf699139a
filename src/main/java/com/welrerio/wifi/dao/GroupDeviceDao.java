/*
 * Stores links between devices and groups in the GroupDevice table, one row per link, through a
 * singleton built on BaseDao that is created on first use. toContentValues writes the model's MAC
 * address as devUuid and its name as groupUuid, and the queries filter on groupUuid to read links
 * back. deleteByGroupUuid removes every link of one group in a single statement.
 * findDevUuidsByGroup returns only the device ids for a group, while findByGroup returns full link
 * objects.
 */
package com.welrerio.wifi.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.welrerio.wifi.Common.App;
import com.welrerio.wifi.Data.model.GroupDevice;
import com.welrerio.wifi.database.BaseDao;
import com.welrerio.wifi.database.DatabaseManager;

import java.util.ArrayList;

public class GroupDeviceDao extends BaseDao<GroupDevice> {
    private static GroupDeviceDao instance;

    private GroupDeviceDao(Context context) {
        super(context);
    }

    public static GroupDeviceDao getInstance() {
        if (instance == null) {
            synchronized (GroupDeviceDao.class) {
                if (instance == null) {
                    instance = new GroupDeviceDao(App.getInstance());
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
    protected String getKeyValue(GroupDevice groupDevice) {
        // Rows are keyed by their own uniID, not by device or group, so the same device can be
        // linked into several groups.
        return groupDevice.getUniId();
    }

    @Override
    protected ContentValues toContentValues(GroupDevice groupDevice) {
        ContentValues contentValues = new ContentValues();
        contentValues.put("uniID", groupDevice.getUniId());
        contentValues.put("devUuid", groupDevice.getMacAddress());
        // The name field carries the group id; findByGroup depends on this when it fills name from
        // its argument.
        contentValues.put("groupUuid", groupDevice.getName());
        return contentValues;
    }

    @Override
    protected String getTableName() {
        return "GroupDevice";
    }

    /**
     * Every row whose groupUuid equals the argument is deleted in one statement, so a group loses
     * all its links at once.
     */
    public void deleteByGroupUuid(String groupUuid) {
        SQLiteDatabase database = DatabaseManager.getDefaultInstance().openReadDatabase();
        database.execSQL("DELETE FROM GroupDevice WHERE groupUuid=?",
                new Object[]{String.valueOf(groupUuid)});
    }

    /**
     * Returns only the devUuid of each matching link, or an empty list when the group has none.
     */
    public ArrayList<String> findDevUuidsByGroup(String groupUuid) {
        ArrayList<String> arrayList = new ArrayList<>();
        Cursor rawQuery = DatabaseManager.getDefaultInstance().openReadDatabase().rawQuery("SELECT * FROM GroupDevice WHERE groupUuid=?",
                new String[]{String.valueOf(groupUuid)});
        while (rawQuery.moveToNext()) {
            arrayList.add(getString("devUuid", rawQuery));
        }
        rawQuery.close();
        DatabaseManager.getDefaultInstance().close();
        return arrayList;
    }

    public ArrayList<GroupDevice> findByGroup(String groupUuid) {
        ArrayList<GroupDevice> arrayList = new ArrayList<>();
        Cursor rawQuery = DatabaseManager.getDefaultInstance().openReadDatabase().rawQuery("SELECT * FROM GroupDevice WHERE groupUuid=?",
                new String[]{String.valueOf(groupUuid)});
        while (rawQuery.moveToNext()) {
            GroupDevice groupDevice = new GroupDevice();
            groupDevice.setMacAddress(getString("devUuid", rawQuery));
            groupDevice.setUniId(getString("uniID", rawQuery));
            // Uses the argument instead of reading the groupUuid column; the result is the same
            // because the WHERE clause matched on that value.
            groupDevice.setName(groupUuid);
            arrayList.add(groupDevice);
        }
        rawQuery.close();
        DatabaseManager.getDefaultInstance().close();
        return arrayList;
    }
}
