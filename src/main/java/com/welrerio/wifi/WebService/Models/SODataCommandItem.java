package com.welrerio.wifi.WebService.Models;

import java.io.Serializable;

/**
 * One command for the cloud to pass to a device: the device MAC and the command bytes as hex text.
 */
public class SODataCommandItem implements Serializable {

    public String macAddress;

    /**
     * Hex text takes two characters per byte, so 3 command bytes become 6 characters.
     */
    public String hexData;
}
