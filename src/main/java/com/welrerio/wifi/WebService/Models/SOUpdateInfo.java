package com.welrerio.wifi.WebService.Models;

import java.io.Serializable;

/**
 * Server reply to an update check; the fields ending in _New describe the available version.
 */
public class SOUpdateInfo implements Serializable {

    //    模块 ID
    public String moduleID_New;
    //    是否有新版本
    public boolean hasNewVersion;
    //    最新 LEDVersionNum 值
    public int ledversionNum_New;
    //    最新 FirmwareVerStr 值
    public String firmwareVerStr_New;
    //    最新 FirmwareVerNum 值
    public int firmwareVerNum_New;
    //    操作超时时限（秒为单位）
    public int timeoutSeconds;


}
