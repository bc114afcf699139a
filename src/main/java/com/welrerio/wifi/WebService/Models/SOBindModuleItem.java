/*
 * Bind request whose constructor stamps the platform, app version and current time. It derives
 * checkCode by encrypting the app key plus that same timestamp with the app secret and encoding
 * the result. The caller fills in the remaining fields.
 */
package com.welrerio.wifi.WebService.Models;

import util.bytes.codec.ByteEncoder;
import lib.common.util.CipherUtils;

import com.welrerio.wifi.Common.App;

import java.io.Serializable;
import java.util.Date;

public class SOBindModuleItem implements Serializable {
    public String appSys ;
    public String timestamp ;
    public String securityID;
    public String appVer;
    public String checkCode;
    public String opType;

//    【 【Module】是设备模型对象】
    public SOModuleItem module;

    //    【指定的模块名称】
    public String moduleFriendlyName;

    public SOBindModuleItem() {

        this.appSys = "Android";
        this.timestamp = String.valueOf(new Date().getTime());
        this.appVer = App.getInstance().osVersion;
        String originCode = "YOUR_APP_KEY" + this.timestamp;
        byte[] buf = new byte[0];
        byte[] pKey = this.getAppSecret();

        // If encryption fails, the error is only printed and buf stays zero-length, so checkCode
        // is still set, built from no bytes.
        try {
            buf = CipherUtils.encrypt(originCode.getBytes(), pKey);
        } catch (Exception e) {
            e.printStackTrace();
        }
        this.checkCode = ByteEncoder.encode(buf);
    }

    private byte[] getAppSecret() {
        return "YOUR_APP_SECRET".getBytes();
    }

}
