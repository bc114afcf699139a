/*
 * Group record that converts to a GroupInfo using the caller's user id. userGroupDevices is not
 * carried over.
 */
package com.welrerio.wifi.WebService.Models;

import com.welrerio.wifi.Data.model.GroupInfo;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

public class SOGroupInfo implements Serializable {

    public String uniID;


    public String groupName;

    public Date recDate;

    public boolean expanded;

    public List<SOGroupDevices> userGroupDevices;


    public GroupInfo toGroupInfo(String userID) {
        GroupInfo item = new GroupInfo();
        item.setUniId(this.uniID);
        // recDate must be set, because getTime() is called on it. The date is stored as epoch
        // milliseconds.
        item.setRecDate(this.recDate.getTime());
        item.setExpanded(this.expanded);
        item.setName(this.groupName);
        item.setUserId(userID);
        return item;
    }

}
