/*
 * Maps a user's device record to and from JSON with five string keys named like its fields.
 * Parsing takes either one JSON object or a JSON array text that is turned into a list, and
 * toJSONString writes the same keys back.
 */
package com.welrerio.wifi.WebService.Models;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SOUserDevice implements Serializable {
    public String UniID;

    public String DeviceID;

    public String DevType;

    public String DevName;

    public String Spec;

    public SOUserDevice() {
    }

    /**
     * Parses the text as an array and converts each element in order; an empty array gives an
     * empty list. Text that is not a JSON array throws JSONException, and an element that is not
     * an object fails the cast with ClassCastException.
     */
    public static ArrayList<SOUserDevice> ConvertToSOUserDeviceFromJSONArrayStrinr(String jsonArrayString) throws JSONException {
        ArrayList<SOUserDevice> devices = new ArrayList<>();
        JSONArray array = new JSONArray(jsonArrayString);
        for (int i = 0; i < array.length(); i++) {
            SOUserDevice device = SOUserDevice.ConvertToSOUserDeviceFromJSONObject(
                    (JSONObject) array.get(i));
            devices.add(device);
        }
        return devices;
    }

    /**
     * All five keys are required: getString throws JSONException when any of them is missing, so
     * one incomplete entry fails the whole array parse above.
     */
    public static SOUserDevice ConvertToSOUserDeviceFromJSONObject(JSONObject jsonObject) throws JSONException {
        SOUserDevice device = new SOUserDevice();
        device.UniID = jsonObject.getString("UniID");
        device.DeviceID = jsonObject.getString("DeviceID");
        device.DevType = jsonObject.getString("DevType");
        device.DevName = jsonObject.getString("DevName");
        device.Spec = jsonObject.getString("Spec");
        return device;
    }

    /**
     * Null fields are left out of the output rather than written as JSON null.
     */
    public String toJSONString() throws JSONException {
        JSONObject object = new JSONObject();
        object.put("UniID", UniID);
        object.put("DeviceID", DeviceID);
        object.put("DevType", DevType);
        object.put("DevName", DevName);
        object.put("Spec", Spec);
        return object.toString();
    }


}
