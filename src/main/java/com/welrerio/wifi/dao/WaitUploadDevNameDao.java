/*
 * Keeps a table of device names keyed by MAC address, each row holding just the address and the
 * name, with all reads, writes and deletes inherited from BaseDao using the key, table and mapping
 * given here.
 */
package com.welrerio.wifi.dao;

import android.content.ContentValues;
import android.content.Context;

import com.welrerio.wifi.Common.App;
import com.welrerio.wifi.WebService.Models.SODeviceNameInfo;
import com.welrerio.wifi.database.BaseDao;

public class WaitUploadDevNameDao extends BaseDao<SODeviceNameInfo> {
    private static WaitUploadDevNameDao instance;
    private WaitUploadDevNameDao(Context context) {
        super(context);
    }

    /**
     * Created on first call with the application context, with a second null check under the lock
     * so only one instance is built.
     */
    public static WaitUploadDevNameDao getInstance() {
        if (instance == null) {
            synchronized (WaitUploadDevNameDao.class) {
                if (instance == null) instance = new WaitUploadDevNameDao(App.getInstance());
            }
        }
        return instance;
    }

    @Override
    protected String getKeyColumn() {
        return "macaddress";
    }

    @Override
    protected String getKeyValue(SODeviceNameInfo item) {
        return item.macAddress;
    }

    @Override
    protected ContentValues toContentValues(SODeviceNameInfo item) {
        final ContentValues values = new ContentValues();
        values.put("macaddress", item.macAddress);
        values.put("deviceName", item.deviceName);
        return values;
    }

    @Override
    protected String getTableName() {
        return "WaitUploadDevName";
    }
}
