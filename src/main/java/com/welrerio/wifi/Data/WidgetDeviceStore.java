package com.welrerio.wifi.Data;

import android.content.Context;

import com.welrerio.wifi.Data.model.SceneItemData;
import com.welrerio.wifi.dao.WidgetConfigDao;

import java.util.ArrayList;

/**
 * The devices one button widget (ExampleAppWidgetProvider) switches, kept in the WidgetConfiguration
 * table as device rows (type 1) of its widget id, the MAC address as childId, in the order saved.
 */
public class WidgetDeviceStore {

    public static ArrayList<String> getDeviceIds(int widgetId, Context context) {
        ArrayList<String> deviceIds = new ArrayList<>();
        for (SceneItemData item : WidgetConfigDao.getInstance().queryByWidgetId(widgetId)) {
            // Only device rows (type 1) are returned, and their name holds the MAC address.
            if (item.getTypeCode() == 1) {
                deviceIds.add(item.getName());
            }
        }
        return deviceIds;
    }

    public static void clear(int widgetId, Context context) {
        WidgetConfigDao.getInstance().deleteByWidgetId(widgetId);
    }

    public static void saveDeviceIds(int widgetId, ArrayList<String> deviceIds, Context context) {
        ArrayList<SceneItemData> items = new ArrayList<>();
        for (int i = 0; i < deviceIds.size(); i++) {
            SceneItemData item = new SceneItemData();
            // The widget id is stored in index and the list position in version, which keeps the
            // saved order. The MAC is stored as both name and title.
            item.setIndex(widgetId);
            item.setTypeCode(1);
            item.setName(deviceIds.get(i));
            item.setTitle(deviceIds.get(i));
            item.setVersion(i);
            items.add(item);
        }
        WidgetConfigDao.getInstance().saveAll(items);
    }
}
