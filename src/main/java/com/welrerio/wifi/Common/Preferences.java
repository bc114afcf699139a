package com.welrerio.wifi.Common;

import android.graphics.Bitmap;

import com.welrerio.wifi.Model.WifiInfo;

import java.io.File;

/**
 * The name the widgets and the old setup screens use for the app's settings. It keeps no store of
 * its own: every call goes to AppSettings, so both read and write the same keys.
 */
public class Preferences {

    /**
     * Created eagerly, so getInstance always returns this one object.
     */
    private static final Preferences instance = new Preferences();

    private Preferences() {
    }

    public static Preferences getInstance() {
        return instance;
    }

    /**
     * The caller's default is passed on unchanged, so what a missing key returns is decided by
     * AppSettings.
     */
    public int getInt(String tag, int defValue) {
        return AppSettings.getInstance().getInt(tag, defValue);
    }

    public void putInt(String tag, int val) {
        // Writes go through AppSettings' setters, so values stored here read back the same through
        // either class.
        AppSettings.getInstance().setInt(tag, val);
    }

    public String getString(String tag, String defValue) {
        return AppSettings.getInstance().getString(tag, defValue);
    }

    public void putString(String tag, String val) {
        AppSettings.getInstance().setString(tag, val);
    }

    public void remove(String tag) {
        AppSettings.getInstance().remove(tag);
    }

    public void saveWifiInfo(WifiInfo entity) {
        AppSettings.getInstance().saveWifiInfo(entity);
    }

    public Bitmap loadBitmap(String tag, File bitmapFolder) {
        return AppSettings.getInstance().loadBitmap(tag, bitmapFolder);
    }
}
