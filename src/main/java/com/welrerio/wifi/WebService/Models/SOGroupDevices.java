/*
 * Group-membership record that converts to a GroupDevice. It carries uniID and macAddress over and
 * uses groupUniID as the name, while userID and recDate are dropped.
 */
package com.welrerio.wifi.WebService.Models;

import com.welrerio.wifi.Data.model.GroupDevice;

import java.io.Serializable;
import java.util.Date;

public class SOGroupDevices implements Serializable {
    public String userID;
    public String uniID;
    public String groupUniID;
    public String macAddress;
    public Date recDate;


    public GroupDevice toGroupDevice() {
        GroupDevice item = new GroupDevice();
        item.setUniId(this.uniID);
        item.setMacAddress(this.macAddress);
        item.setName(this.groupUniID);
        return item;
    }
}
