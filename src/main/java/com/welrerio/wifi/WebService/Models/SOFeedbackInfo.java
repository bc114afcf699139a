/*
 * Describes the calling device and app (device id and type, spec, app key, OS and app versions)
 * and turns them into a flat JSON object whose keys match the field names. Fields left null are
 * dropped from the output, since JSONObject.put removes a key when its value is null.
 */
package com.welrerio.wifi.WebService.Models;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class SOFeedbackInfo implements Serializable {
    public String DeviceID;
    public String DevType;
    public String DeviceSpec;
    public String AppKey;
    public String OSVer;
    public String AppVer;

    public SOFeedbackInfo() {

    }

    public String toJSONString() throws JSONException {
        JSONObject object = new JSONObject();
        object.put("DeviceID", DeviceID);
        object.put("DevType", DevType);
        object.put("DeviceSpec", DeviceSpec);
        object.put("AppKey", AppKey);
        object.put("OSVer", OSVer);
        object.put("AppVer", AppVer);
        return object.toString();
    }
}
