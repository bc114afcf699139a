/*
 * Static helpers that persist devices, groups and group membership through singleton DAOs, with a
 * device's MAC address as its key. A group is a GroupInfo row keyed by a random UUID, and
 * membership is a GroupDevice row linking a MAC to that UUID; findGroupDevices reads those links
 * back and matches them against live BaseDeviceInfo objects. A DeviceInfo row is created on a
 * device's first save and updated afterwards, and joining a group also flags the stored device
 * online. The Context arguments are only passed between these methods; none of them reads it.
 */
package com.welrerio.wifi.dao;

import android.content.Context;

import com.welrerio.wifi.Data.model.DeviceInfo;
import com.welrerio.wifi.Data.model.GroupDevice;
import com.welrerio.wifi.Data.model.GroupInfo;
import com.welrerio.wifi.Device.BaseDeviceInfo;
import com.welrerio.wifi.database.BaseDao;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class DeviceManager {

    /**
     * The group gets a fresh random UUID as its key and the current time in milliseconds as its
     * record date, and is saved before it is returned.
     */
    public static GroupInfo createGroup(String userUuid,
                                        Context context, String groupName) {
        BaseDao<GroupInfo> dao = GroupInfoDao.getInstance();
        GroupInfo groupInfo = new GroupInfo(groupName);
        groupInfo.setName(groupName);
        groupInfo.setUniId(UUID.randomUUID().toString());
        groupInfo.setUserId(userUuid);
        groupInfo.setDescription("");
        groupInfo.setRecDate(System.currentTimeMillis());
        dao.save(groupInfo);
        return groupInfo;
    }

    /**
     * Reads the MACs linked to the group, skips any without a stored DeviceInfo row, and returns
     * the matching objects from controlDevices, so a linked device absent from controlDevices is
     * left out and one listed there twice is added twice. Example: the group links A and B,
     * controlDevices holds B and C, and both have rows, so the result is [B].
     */
    public static ArrayList<BaseDeviceInfo> findGroupDevices(Context context,
                                                             String groupUuid, List<BaseDeviceInfo> controlDevices) {
        ArrayList<String> devMacs = GroupDeviceDao.getInstance()
                .findDevUuidsByGroup(groupUuid);
        ArrayList<BaseDeviceInfo> groupDevices = new ArrayList<BaseDeviceInfo>();
        for (String macAddress : devMacs) {
            DeviceInfo device = getDeviceInfo(macAddress, context);
            if (device == null)
                continue;
            for (BaseDeviceInfo devItem : controlDevices) {
                if (device.getMacAddress().equals(devItem.getMacAddress()))
                    groupDevices.add(devItem);
            }
        }
        return groupDevices;
    }

    /**
     * All links for the group are deleted first, so afterwards only the devices now in
     * groupInfo.getDevices() remain linked.
     */
    public static void refreshGroupDevices(Context context, GroupInfo groupInfo) {
        GroupDeviceDao.getInstance().deleteByGroupUuid(
                groupInfo.getUniId());
        for (BaseDeviceInfo device : groupInfo.getDevices())
            addDeviceToGroup(context, device, groupInfo);
    }

    public static void addDeviceToGroup(Context context,
                                        BaseDeviceInfo device, GroupInfo groupInfo) {
        addDeviceUniIdToGroup(context, device.getMacAddress(), groupInfo);
    }

    /**
     * Removes a group, not a device: the group row first, then all of its device links; no
     * DeviceInfo row is touched.
     */
    public static void deleteDevice(Context context, String groupUniId) {
        GroupInfoDao.getInstance().deleteByKey(groupUniId);
        GroupDeviceDao.getInstance().deleteByGroupUuid(groupUniId);
    }

    /**
     * The link key is the device MAC followed by the group UUID, so one device in two groups gets
     * two distinct keys, e.g. MAC "AA" and group "g1" give "AAg1". The group UUID is kept in the
     * name field.
     */
    public static void addDeviceUniIdToGroup(Context context,
                                             String deviceUniId, GroupInfo groupInfo) {
        BaseDao<GroupDevice> dao = GroupDeviceDao.getInstance();
        GroupDevice groupDevice = new GroupDevice();
        groupDevice.setUniId(deviceUniId + groupInfo.getUniId());
        groupDevice.setMacAddress(deviceUniId);
        groupDevice.setName(groupInfo.getUniId());
        dao.save(groupDevice);

        // 加入分组的设备，一律为置在线状态
        DeviceInfoDao deviceInfoDao = DeviceInfoDao.getInstance();
        // Only a device that already has a stored row is updated; an unknown MAC still gets its
        // group link.
        DeviceInfo deviceInfo = deviceInfoDao.findByUniId(deviceUniId);
        if (deviceInfo != null) {
            deviceInfo.setOnline(true);
            deviceInfoDao.save(deviceInfo);
        }
    }

    /**
     * Looks up the stored row by MAC. A missing row is built from the live device; an existing one
     * gets its type, IP address and module id refreshed while its stored name is kept. The row is
     * then attached to the live device through setDeviceInfo.
     */
    public static void saveDevice(BaseDeviceInfo device, Context context,
                                  boolean isOnline) {
        DeviceInfoDao dao = DeviceInfoDao.getInstance();
        DeviceInfo deviceInfo = dao.findByUniId(device.getMacAddress());
        if (deviceInfo == null) {
            deviceInfo = createDeviceInfo(device, isOnline);
        } else {
            deviceInfo.setDeviceType(device.getDeviceType());
            deviceInfo.setIpAddress(device.getIpAddress());
            deviceInfo.setModuleType(device.getModuleType().moduleId);
        }
        dao.save(deviceInfo);
        deviceInfo.setOnline(isOnline);
        device.setDeviceInfo(deviceInfo);
    }

    /**
     * A missing row is created and defaults to online when isOnline is null; a null isOnline
     * leaves an existing row's online flag unchanged.
     */
    public static void saveDeviceName(BaseDeviceInfo deviceInfo,
                                      String deviceName, Context context, Boolean isOnline) {
        DeviceInfoDao dao = DeviceInfoDao.getInstance();
        DeviceInfo device = dao.findByUniId(deviceInfo.getMacAddress());
        if (device == null) {
            device = createDeviceInfo(deviceInfo,
                    isOnline == null ? true : isOnline);
        }
        device.setDeviceName(deviceName);
        if (isOnline != null)
            device.setOnline(isOnline);
        dao.save(device);
    }

    /**
     * Does nothing for a device that has never been saved; no row is created here.
     */
    public static void setDeviceOnline(BaseDeviceInfo device, boolean isOnline) {
        DeviceInfoDao dao = DeviceInfoDao.getInstance();
        DeviceInfo deviceInfo = dao.findByUniId(device.getMacAddress());
        if (deviceInfo == null)
            return;
        deviceInfo.setOnline(isOnline);
        dao.save(deviceInfo);
    }

    public static void removeDeviceInfo(String macAddress, Context context) {
        DeviceInfoDao.getInstance().deleteByKey(macAddress);
    }

    /**
     * Builds an unsaved row in which the live device's custom name becomes the stored name, so
     * callers must save it themselves.
     */
    private static DeviceInfo createDeviceInfo(BaseDeviceInfo deviceInfo,
                                               boolean isOnline) {
        DeviceInfo device = new DeviceInfo();
        device.setDeviceName(deviceInfo.getCustomName());
        device.setDeviceType(deviceInfo.getDeviceType());
        device.setMacAddress(deviceInfo.getMacAddress());
        device.setModuleType(deviceInfo.getModuleType().moduleId);
        device.setIpAddress(deviceInfo.getIpAddress());
        device.setOnline(isOnline);
        return device;
    }

    public static DeviceInfo getDeviceInfo(String macAddress, Context context) {
        return DeviceInfoDao.getInstance().findByUniId(macAddress);
    }

    public static ArrayList<GroupInfo> getGroups(Context context, String userUuid) {
        return GroupInfoDao.getInstance().findByUserUniId(userUuid);
    }
}
