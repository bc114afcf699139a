/*
 * Converts between JSON arrays and lists of mac-address and device-name pairs using Gson.
 */
package com.welrerio.wifi.WebService.Models;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class SODeviceNameInfo implements Serializable {

    public String macAddress;

    public String deviceName;

    public static List<SODeviceNameInfo> json2Model(final String json) {

        Gson gson = new Gson();

        // The input must be a JSON array at the top level, otherwise getAsJsonArray throws
        // IllegalStateException. An empty array yields an empty list.
        JsonArray rArray = new JsonParser().parse(json).getAsJsonArray();

        List<SODeviceNameInfo> infos = new ArrayList<>();
        for (JsonElement t : rArray) {
            infos.add(gson.fromJson(t, SODeviceNameInfo.class));
        }
        return infos;
    }

    public static JsonElement module2Json(List<SODeviceNameInfo> items) {
        Gson gson = new Gson();

        // Returns a JsonElement tree rather than a JSON string.
        return gson.toJsonTree(items);
    }

}
