package com.welrerio.wifi.WebService.Models;

import java.io.Serializable;

/**
 * Body of shareDevice: the device MAC and the user it is shared with.
 */
public class SoShareDeviceDetail implements Serializable {

    /**
     * Both fields are text and stay null until set.
     */
    public String friendUserID;

    public String macAddress;
}
