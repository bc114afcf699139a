package com.welrerio.wifi.WebService.Models;

import java.io.Serializable;
import java.util.List;

/**
 * Body of addUserGroup: the new group's name and the MAC addresses of its first devices.
 */
public class SOAddGroup implements Serializable {
    public String groupName;
    /**
     * The list holds MAC address strings and stays null until set.
     */
    public List<String> addGroupDevices;
}
