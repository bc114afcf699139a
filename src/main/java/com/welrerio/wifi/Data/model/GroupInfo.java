/*
 * Holds one device group: its display data, the in-memory list of BaseDeviceInfo members, and
 * status queries derived from those members. The status queries read only the devices list.
 * toServiceModel instead builds the web-service SOGroupInfo from GroupDeviceDao rows, so the two
 * views can differ when the list and the stored memberships are out of step.
 */
package com.welrerio.wifi.Data.model;

import com.welrerio.wifi.Device.BaseDeviceInfo;
import com.welrerio.wifi.WebService.Models.SOGroupDevices;
import com.welrerio.wifi.WebService.Models.SOGroupInfo;
import com.welrerio.wifi.dao.GroupDeviceDao;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class GroupInfo {


    String name;
    String description;
    String userId;
    // Inline icon data of the older storage.
    String iconData;
    String uniId;
    boolean visible;
    boolean expanded;
    /**
     * Milliseconds since the epoch; toServiceModel turns it into a Date.
     */
    long recDate;
    String imageName;
    /**
     * False only for the built-in group of all devices, which cannot be edited.
     */
    boolean editable = true;
    ArrayList<BaseDeviceInfo> devices;

    public GroupInfo() {
        // A group made this way has an empty userId, which toServiceModel copies into every device
        // entry.
        this("");
    }

    public GroupInfo(String userId) {
        this.userId = userId;
        // New groups start visible and expanded, with an empty member list that no shown method
        // replaces.
        visible = true;
        devices = new ArrayList<>();
        expanded = true;
    }

    public long getRecDate() {
        return recDate;
    }

    public SOGroupInfo toServiceModel(GroupDeviceDao groupDeviceDao) {
        SOGroupInfo model = new SOGroupInfo();
        model.uniID = this.uniId;
        model.expanded = this.expanded;
        model.groupName = this.name;
        // This one Date object is shared by the model and every device entry built below.
        model.recDate = new Date(this.recDate);
        model.userGroupDevices = new ArrayList<>();

        // Members come from the stored rows for this uniId, not from the devices field. Each
        // returned row becomes one SOGroupDevices entry carrying the group's uniId and userId.
        List<GroupDevice> devices = groupDeviceDao.findByGroup(this.uniId);

        for (GroupDevice item : devices) {
            SOGroupDevices devices1 = new SOGroupDevices();
            devices1.groupUniID = this.uniId;
            devices1.macAddress = item.macAddress;
            devices1.uniID = item.uniId;
            devices1.recDate = model.recDate;
            devices1.userID = this.userId;
            model.userGroupDevices.add(devices1);
        }

        return model;
    }

    public void setRecDate(long recDate) {
        this.recDate = recDate;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setDevices(ArrayList<BaseDeviceInfo> devices) {
        // Clears the existing list, then copies into it, so references obtained from getDevices
        // see the change. Passing the list returned by getDevices clears it before the copy and
        // leaves the group empty; a null argument throws.
        this.devices.clear();
        this.devices.addAll(devices);
    }

    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }

    public ArrayList<BaseDeviceInfo> getDevices() {
        return devices;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public String getName() {
        return name;
    }


    public void setUniId(String uniID) {
        this.uniId = uniID;
    }

    public String getDescription() {
        return description;
    }

    public void setUserId(String userID) {
        this.userId = userID;
    }

    public ArrayList<BaseDeviceInfo> getActiveDevices() {
        // A fresh list of the connected members in group order, so callers can change it without
        // affecting the group.
        ArrayList<BaseDeviceInfo> devices = new ArrayList<BaseDeviceInfo>();

        for (BaseDeviceInfo item : this.devices) {
            if (item.isConnected())
                devices.add(item);
        }

        return devices;
    }

    public String getUniId() {
        return uniId;
    }

    public String getUserId() {
        return userId;
    }

    public boolean isExpanded() {
        return expanded;
    }

    public boolean hasActiveDevices() {
        for (BaseDeviceInfo item : devices) {
            if (item.isConnected()) {
                return true;
            }
        }
        return false;
    }

    public boolean hasControllableDevice() {
        for (BaseDeviceInfo item : devices) {
            // A controllable member is connected, has a device state and has no fixed module.
            if (item.isConnected() && item.getDeviceState() != null && !item.hasFixedModule()) {
                return true;
            }
        }
        return false;
    }

    public boolean isVisible() {
        return visible;
    }

    public String getImageName() {
        return imageName;
    }

    public void setImageName(String imageName) {
        this.imageName = imageName;
    }

    public boolean isEditable() {
        return editable;
    }

    public void setEditable(boolean editable) {
        this.editable = editable;
    }

    /**
     * True when no controllable device of the group is switched on.
     */
    public boolean isAllOff() {
        for (BaseDeviceInfo item : devices) {
            // Only controllable members are considered, so an empty group, or one with no
            // controllable members, counts as all off.
            if (item.isConnected() && item.getDeviceState() != null && !item.hasFixedModule() && item.isPowerOn()) {
                return false;
            }
        }
        return true;
    }

    public void setIconData(String iconData) {
        this.iconData = iconData;
    }

    /**
     * The capability flag every device of the group shares (the first of 0x2000000, 0x4000000,
     * 0x1000000, 0x8000000, 0x10000000, 0x20000000 that all capability masks hold), or 0 when
     * they share none or the group is empty.
     */
    public int getDeviceType() {
        if (devices.isEmpty()) {
            return 0;
        }
        // Starting from -1, which has every bit set, the AND loop leaves only the bits that every
        // member's mask shares. Example: masks 0x5000000 and 0x7000000 give 0x5000000. 0x2000000
        // is not set but 0x4000000 is, so 0x4000000 is returned even though 0x1000000 is also
        // shared; the array order decides.
        int mask = -1;
        for (BaseDeviceInfo item : devices) {
            mask &= item.getCapabilityMask();
        }
        for (int flag : new int[]{0x2000000, 0x4000000, 0x1000000, 0x8000000, 0x10000000, 0x20000000}) {
            if ((mask & flag) == flag) {
                return flag;
            }
        }
        return 0;
    }
}
