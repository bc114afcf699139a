package com.welrerio.wifi.WebService.Models;

import java.io.Serializable;

/**
 * An account bound to a device, as listed by getBindedUserListByMacAddress.
 */
public class SOUserAccount implements Serializable {

    /**
     * Both fields are text and stay null until set.
     */
    public String bindedUniID;

    public String userName;
}
