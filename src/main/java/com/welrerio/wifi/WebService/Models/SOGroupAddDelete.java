package com.welrerio.wifi.WebService.Models;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Body of updateGroupAndDevices: the group's id and name, and the MACs to add to and remove from it.
 */
public class SOGroupAddDelete implements Serializable {

    public String groupUniID;

    public String groupName;

    /**
     * Both lists stay null until set; a MAC listed in both is not caught here.
     */
    public ArrayList<String> addGroupDevices;

    public ArrayList<String> deleteGroupDevices;
}
