/*
 * Persists DeviceInfo records in the DeviceInfo table through a singleton built on BaseDao that is
 * created on first use. The overrides give BaseDao the table name, the key column uniID and a row
 * built from a device. findByUniId and findAll read rows back using the same column names and map
 * each onto a fresh DeviceInfo. The device's MAC address is the row key, so the write side and the
 * read side must agree on that column. Each read closes its cursor and then calls close on the
 * shared DatabaseManager.
 */
package com.welrerio.wifi.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.welrerio.wifi.Common.App;
import com.welrerio.wifi.Data.model.DeviceInfo;
import com.welrerio.wifi.database.BaseDao;
import com.welrerio.wifi.database.DatabaseManager;

import java.util.ArrayList;

public class DeviceInfoDao extends BaseDao<DeviceInfo> {
    private static DeviceInfoDao instance;

    private DeviceInfoDao(Context context) {
        super(context);
    }

    /**
     * The first call creates the instance with the application context from App.getInstance();
     * later calls return that same object, so every caller shares one DAO.
     */
    public static DeviceInfoDao getInstance() {
        if (instance == null) {
            synchronized (DeviceInfoDao.class) {
                if (instance == null) {
                    instance = new DeviceInfoDao(App.getInstance());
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
    protected String getKeyValue(DeviceInfo deviceInfo) {
        // The MAC address is the key value, matching what toContentValues writes into uniID.
        return deviceInfo.getMacAddress();
    }

    @Override
    protected ContentValues toContentValues(DeviceInfo deviceInfo) {
        ContentValues contentValues = new ContentValues();
        contentValues.put("uniID", deviceInfo.getMacAddress());
        contentValues.put("deviceName", deviceInfo.getDeviceName());
        contentValues.put("deviceType", Integer.valueOf(deviceInfo.getDeviceType()));
        contentValues.put("ledVersionNum", Integer.valueOf(deviceInfo.getLedVersionNum()));
        // Requires a non-null module type. Its moduleId goes into the moduleID column, which both
        // finders read back as a string and pass to setModuleType.
        contentValues.put("moduleID", deviceInfo.getModuleType().moduleId);
        contentValues.put("available", Boolean.valueOf(deviceInfo.isOnline()));
        return contentValues;
    }

    public DeviceInfo findByUniId(String uniId) {
        DeviceInfo deviceInfo;
        SQLiteDatabase openReadDatabase = DatabaseManager.getDefaultInstance().openReadDatabase();
        Cursor rawQuery = openReadDatabase.rawQuery("SELECT * FROM DeviceInfo WHERE uniID=?",
                new String[]{String.valueOf(uniId)});
        // Only the first matching row is read, and any further rows with the same uniID are
        // ignored. With no match the method returns null rather than an empty object.
        if (rawQuery.moveToNext()) {
            deviceInfo = new DeviceInfo();
            deviceInfo.setMacAddress(getString("uniID", rawQuery));
            deviceInfo.setDeviceName(getString("deviceName", rawQuery));
            deviceInfo.setDeviceType(getInt("deviceType", rawQuery));
            deviceInfo.setLedVersionNum(getInt("ledVersionNum", rawQuery));
            deviceInfo.setModuleType(getString("moduleID", rawQuery));
            deviceInfo.setOnline(getBoolean("available", rawQuery));
        } else {
            deviceInfo = null;
        }
        // The cursor is closed before the manager, so neither is left open when the method
        // returns, whether or not a row was found.
        rawQuery.close();
        DatabaseManager.getDefaultInstance().close();
        return deviceInfo;
    }

    @Override
    protected String getTableName() {
        return "DeviceInfo";
    }

    public ArrayList<DeviceInfo> findAll() {
        ArrayList<DeviceInfo> arrayList = new ArrayList<>();
        Cursor rawQuery = DatabaseManager.getDefaultInstance().openReadDatabase().rawQuery("SELECT * FROM DeviceInfo ", null);
        // Each row becomes a new DeviceInfo, mapped exactly as in findByUniId. An empty table
        // yields an empty list, never null.
        while (rawQuery.moveToNext()) {
            DeviceInfo deviceInfo = new DeviceInfo();
            deviceInfo.setMacAddress(getString("uniID", rawQuery));
            deviceInfo.setDeviceName(getString("deviceName", rawQuery));
            deviceInfo.setDeviceType(getInt("deviceType", rawQuery));
            deviceInfo.setLedVersionNum(getInt("ledVersionNum", rawQuery));
            deviceInfo.setModuleType(getString("moduleID", rawQuery));
            deviceInfo.setOnline(getBoolean("available", rawQuery));
            arrayList.add(deviceInfo);
        }
        rawQuery.close();
        DatabaseManager.getDefaultInstance().close();
        return arrayList;
    }
}
