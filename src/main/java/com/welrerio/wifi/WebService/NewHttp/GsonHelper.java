/*
 * Wraps one shared Gson for converting objects to and from JSON, reading and writing dates in the
 * yyyy-MM-dd'T'HH:mm:ss pattern. Serializing null yields an empty string, and parsing empty or
 * null text yields null.
 */
package com.welrerio.wifi.WebService.NewHttp;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.List;

/**
 * Json工具类
 */
public class GsonHelper {
    private static GsonHelper instance = null;
    private Gson gson;

    private GsonHelper() {
        GsonBuilder gbuilder = new GsonBuilder();
        gbuilder.setDateFormat("yyyy-MM-dd'T'HH:mm:ss");
        gson = gbuilder.create();
    }

    public static GsonHelper getInstance() {
        if (instance == null) {
            synchronized (GsonHelper.class) {
                if (instance == null) {
                    instance = new GsonHelper();
                }
            }
        }
        return instance;
    }

    public <T> String toJson(T obj) {
        if (obj == null) return "";
        return gson.toJson(obj);
    }

    /**
     * A null list gives "" rather than "null", and an empty list gives "[]".
     */
    public <T> String toJsonList(List<T> obj) {
        if (obj == null) return "";
        return gson.toJson(obj);
    }

    public <T> List<T> fromJsonList(String json, Class<T> clazz) {
        if (!TextUtils.isEmpty(json)) {
            // This throws if the text is not a JSON array, for example an object; only failures on
            // single elements are caught below.
            JsonArray array = new JsonParser().parse(json).getAsJsonArray();

            if (array != null) {
                List<T> temp = new ArrayList<>();
                for (JsonElement elem : array) {
                    // An element that fails to convert is logged and skipped, so the result can be
                    // shorter than the array.
                    try {
                        temp.add(gson.fromJson(elem, clazz));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                return temp;
            }
        }
        // Empty or null text returns null, not an empty list.
        return null;
    }

    public <T> T fromJson(String json,Class<T> clazz) {
        if (TextUtils.isEmpty(json)) {
            return null;
        } else {
            return gson.fromJson(json,clazz);
        }
    }
}
