/*
 * Stores DeviceColorState objects in the SceneDeviceDetailsInfo table, keyed by uniID, with each
 * row linking a scene ID (held in the item's name) to a device ID and its colour, brightness,
 * colour point and enabled flag. toContentValues defines the write mapping, and queryAll and
 * queryBySceneId each hold their own copy of the reverse mapping, so a column change must be made
 * in all three places. Both queries read every row into a list, close the cursor, then close
 * DatabaseManager.
 */
package com.welrerio.wifi.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.welrerio.wifi.Common.App;
import com.welrerio.wifi.Data.model.DeviceColorState;
import com.welrerio.wifi.database.BaseDao;
import com.welrerio.wifi.database.DatabaseManager;

import java.util.ArrayList;

public class SceneDeviceDao extends BaseDao<DeviceColorState> {
    private static SceneDeviceDao instance;
    private SceneDeviceDao(Context context) {
        super(context);
    }

    /**
     * Lazily builds one instance on first use with the application context, checking null again
     * under the class lock so concurrent first callers share the same object.
     */
    public static SceneDeviceDao getInstance() {
        if (instance == null) {
            synchronized (SceneDeviceDao.class) {
                if (instance == null) instance = new SceneDeviceDao(App.getInstance());
            }
        }
        return instance;
    }

    @Override
    protected String getKeyColumn() {
        return "uniID";
    }

    @Override
    protected String getKeyValue(DeviceColorState item) {
        return item.getUniId();
    }

    @Override
    protected ContentValues toContentValues(DeviceColorState item) {
        final ContentValues values = new ContentValues();

        values.put("uniID",         item.getUniId());
        // The scene ID lives in the item's name; deleteBySceneId and queryBySceneId filter on this
        // column, and the query methods put it back with setName.
        values.put("sceneUniId",    item.getName());
        values.put("deviceUniId",   item.getDeviceId());
        values.put("color",         item.getColor());
        // getWarm goes to warmBrightness and getBrightness to coolBrightness; the readers below
        // reverse exactly this pairing.
        values.put("warmBrightness",item.getWarm());
        values.put("coolBrightness",item.getBrightness());
        values.put("colorType",     item.getColorType());
        values.put("pointX",        item.getPX());
        values.put("pointY",        item.getPY());
        // stored as 0/1
        values.put("isEnable",      item.isEnabled() ? 1 : 0);
        return values;
    }

    @Override
    protected String getTableName() {
        return "SceneDeviceDetailsInfo";
    }

    /**
     * Removes every device row of one scene; String.valueOf turns a null id into the text "null",
     * so rows with a NULL sceneUniId are not matched.
     */
    public void deleteBySceneId(String theId) {
        String sql = "DELETE FROM SceneDeviceDetailsInfo WHERE sceneUniId=?;";
        DatabaseManager.getDefaultInstance().openReadDatabase().execSQL(sql, new Object[]{String.valueOf(theId)});
        DatabaseManager.getDefaultInstance().close();
    }

    public ArrayList<DeviceColorState> queryAll() {
        String sql = "SELECT * FROM SceneDeviceDetailsInfo ";
        final Cursor cursor = DatabaseManager.getDefaultInstance().openReadDatabase().rawQuery(sql, null);
        ArrayList<DeviceColorState> result = new ArrayList<>();
        while (cursor.moveToNext()) {
            DeviceColorState theItem = new DeviceColorState();
            theItem.setColor(getInt("color", cursor));
            theItem.setColorType(getInt("colorType", cursor));
            theItem.setBrightness(getInt("coolBrightness", cursor));
            theItem.setDeviceId(getString("deviceUniId", cursor));
            // isEnable was written as 0 or 1 by toContentValues and is read back here as a
            // boolean.
            theItem.setEnabled(getBoolean("isEnable", cursor));
            // The colour point coordinates are read as doubles and narrowed to float for setPX and
            // setPY.
            theItem.setPX((float) getDouble("pointX", cursor));
            theItem.setPY((float) getDouble("pointY", cursor));
            theItem.setName(getString("sceneUniId", cursor));
            theItem.setUniId(getString("uniID", cursor));
            theItem.setWarm(getInt("warmBrightness", cursor));
            result.add(theItem);
        }
        cursor.close();
        DatabaseManager.getDefaultInstance().close();
        return result;
    }

    /**
     * Same row mapping as queryAll, limited to one scene; an unknown scene ID gives an empty list.
     */
    public ArrayList<DeviceColorState> queryBySceneId(String theId) {
        String sql = "SELECT * FROM SceneDeviceDetailsInfo " +
                " WHERE sceneUniId=?";
        final Cursor cursor = DatabaseManager.getDefaultInstance().openReadDatabase().rawQuery(sql, new String[]{String.valueOf(theId)});
        ArrayList<DeviceColorState> result = new ArrayList<>();
        while (cursor.moveToNext()) {
            DeviceColorState theItem = new DeviceColorState();
            theItem.setColor(getInt("color", cursor));
            theItem.setColorType(getInt("colorType", cursor));
            theItem.setBrightness(getInt("coolBrightness", cursor));
            theItem.setDeviceId(getString("deviceUniId", cursor));
            theItem.setEnabled(getBoolean("isEnable", cursor));
            theItem.setPX((float) getDouble("pointX", cursor));
            theItem.setPY((float) getDouble("pointY", cursor));
            theItem.setName(getString("sceneUniId", cursor));
            theItem.setUniId(getString("uniID", cursor));
            theItem.setWarm(getInt("warmBrightness", cursor));
            result.add(theItem);
        }
        cursor.close();
        DatabaseManager.getDefaultInstance().close();
        return result;
    }
}
