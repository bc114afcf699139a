/*
 * Supplies BaseDao with the table name, its uniID key column, each item's key (the device id) and
 * the values of its row. getDevicesByBssid adds a direct read of every module saved under one
 * access point.
 */
package com.welrerio.wifi.Data;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.welrerio.wifi.database.BaseDao;
import com.welrerio.wifi.database.DatabaseManager;

import java.util.ArrayList;

/**
 * The modules last found on the LAN, one row per MAC address in the NetworkModuleItem table; its
 * ssid column holds the BSSID of the access point the module was found on.
 */
public class RecentDeviceStore extends BaseDao<RecentDeviceInfo> {

    public RecentDeviceStore(Context context) {
        super(context);
    }

    @Override
    protected String getTableName() {
        return "NetworkModuleItem";
    }

    @Override
    protected String getKeyColumn() {
        return "uniID";
    }

    @Override
    protected String getKeyValue(RecentDeviceInfo item) {
        return item.getDeviceId();
    }

    /**
     * The device id is written to both uniID and mac, so a row's key and its MAC always match;
     * rows are read back from the mac column.
     */
    @Override
    protected ContentValues toContentValues(RecentDeviceInfo item) {
        ContentValues values = new ContentValues();
        values.put("uniID", item.getDeviceId());
        values.put("mac", item.getDeviceId());
        values.put("ipAddress", item.getIpAddress());
        values.put("moduleID", item.getModuleId());
        values.put("ssid", item.getBssid());
        return values;
    }

    public ArrayList<RecentDeviceInfo> getDevicesByBssid(String bssid) {
        ArrayList<RecentDeviceInfo> result = new ArrayList<>();
        // The BSSID is bound as a query argument, not joined into the SQL text; when no row
        // matches, the list comes back empty.
        Cursor cursor = DatabaseManager.getDefaultInstance().openReadDatabase().rawQuery(
                "SELECT * FROM NetworkModuleItem WHERE ssid=?", new String[]{String.valueOf(bssid)});
        while (cursor.moveToNext()) {
            result.add(new RecentDeviceInfo(getString("mac", cursor), getString("ipAddress", cursor),
                    getString("moduleID", cursor), getString("ssid", cursor)));
        }
        // The cursor reads from the shared database, so it is closed before that database is.
        cursor.close();
        DatabaseManager.getDefaultInstance().close();
        return result;
    }
}
