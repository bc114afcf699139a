package com.welrerio.wifi.WebService.Models;

import java.io.Serializable;

/**
 * Reply to genCheckCode: uniID names this upgrade in reportError / upgradeSuccess, the _New fields
 * the new firmware and module, and checkCode is passed to the module in AT+UPURL.
 */
public class SOOTACheckCode implements Serializable {

    /**
     * Keep this id, because the later reportError and upgradeSuccess calls name the upgrade by it.
     */
    public String uniID;

    public String firmwareVerStr_New;

    public String moduleID_New;

    public String checkCode;
}
