/*
 * Keeps the app's persistent settings in the default SharedPreferences behind one lazily created
 * instance, and keeps pictures as PNG files in a folder the caller names. Plain values go through
 * typed get/set pairs keyed by tag. Serializable objects are Java-serialized and Base64-encoded
 * under the class name plus the tag. The login response is stored as JSON through GsonHelper. Most
 * named accessors near the end are aliases that resolve to a handful of fixed keys, so aliases of
 * one key always read and write the same value. Every preference write commits synchronously
 * except putObject, which applies.
 */
package com.welrerio.wifi.Common;

import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import com.welrerio.wifi.Model.WifiInfo;
import com.welrerio.wifi.WebService.Models.LoginResponse;
import com.welrerio.wifi.WebService.NewHttp.GsonHelper;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.io.StreamCorruptedException;

import org.apache.commons.codec.binary.Base64;

@SuppressWarnings("unused")
public class AppSettings {

    /**
     * Created by the first getInstance call and never reset by the code here.
     */
    private static AppSettings instance = null;
    SharedPreferences prefs;
    public static boolean enabled = false;
    /**
     * Set when the database was upgraded from version 5 or lower; StartActivity then converts the
     * old scene data.
     */
    public static boolean needConvertData = false;
    /**
     * Lets ConnectionManager log in with the saved account when no session is stored.
     */
    public static boolean autoLogin = true;

    private AppSettings() {
        // Takes its context from App.getInstance(), so the first getInstance call needs that to
        // already return the running application.
        prefs = PreferenceManager.getDefaultSharedPreferences(App.getInstance());
    }

    public static AppSettings getInstance() {

        if (instance == null) {
            synchronized (AppSettings.class) {
                // Checked again under the class lock, so a thread that waited while another thread
                // created the instance returns that instance instead of building a second one.
                if (instance == null) {
                    instance = new AppSettings();
                }
            }
        }

        return instance;
    }

    public float getFloat(String tag, float defValue) {
        return prefs.getFloat(tag, defValue);
    }

    public int getInt(String tag, int defValue) {
        return prefs.getInt(tag, defValue);
    }

    @SuppressWarnings("UnusedReturnValue")
    public <T> T getObject(Class<T> cls, String tag) {
        // Objects are stored Base64-serialized under the class name followed by the tag
        String classHashTag = cls.getName() + tag;
        // Key example: getObject(WifiInfo.class, "a") reads "com.welrerio.wifi.Model.WifiInfo"
        // followed by "a". putObject keys by the runtime class of the stored object, so an object
        // of a subclass is found only by passing that subclass here.
        String value = this.prefs.getString(classHashTag, "");
        // A missing key yields the "" default, so absent data returns null without any decoding.
        if (value.equalsIgnoreCase("")) {
            return null;
        } else {
            byte[] bytes = Base64.decodeBase64(value.getBytes());
            ByteArrayInputStream bais = new ByteArrayInputStream(bytes);
            try {
                // An unknown class, a corrupt stream or any other IO error is only printed and
                // falls through to the final return null, so callers cannot tell missing data from
                // unreadable data.
                ObjectInputStream in = new ObjectInputStream(bais);
                try {
                    //noinspection unchecked
                    return (T) in.readObject();
                } catch (ClassNotFoundException e) {
                    e.printStackTrace();
                }
            } catch (StreamCorruptedException e2) {
                e2.printStackTrace();
            } catch (IOException e3) {
                e3.printStackTrace();
            }
        }
        return null;
    }

    public String getString(String tag, String defValue) {
        return prefs.getString(tag, defValue);
    }

    public void setRecentlyNotFound(int recentlyNotFound) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt("RecentlyNotFound", recentlyNotFound);
        editor.commit();
    }

    public void setLastNotFoundTimeMillis(long lastNotFoundTimeMillis) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putLong("LastNotFoundTimeMillis", lastNotFoundTimeMillis);
        editor.commit();
    }

    /**
     * Serialized the same way as putObject, but under the fixed key "RememberWifiInfo" instead of
     * the class-name-plus-tag key that getObject reads. If serialization throws, nothing is
     * written.
     */
    public void saveWifiInfo(WifiInfo entity) {

        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        ObjectOutputStream oos;
        try {
            oos = new ObjectOutputStream(baos);
            oos.writeObject(entity);
            String value = new String(Base64.encodeBase64(baos.toByteArray()));
            SharedPreferences.Editor editor = prefs.edit();
            editor.putString("RememberWifiInfo", value);
            editor.commit();
        } catch (IOException ignored) {
        }

        AppLog.logDebug("存储成功");
    }

    public void saveLoginResponse(LoginResponse response) {
        // A null response stores "", which getLoginResponse then treats as no stored login.
        setString("USER_LOGIN_INFO", response == null ? "" : GsonHelper.getInstance().toJson(response));
    }

    public void putObject(Serializable obj, String tag) {

        // Same key scheme that getObject rebuilds from the requested class.
        String classHashTag = obj.getClass().getName() + tag;

        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        ObjectOutputStream oos;
        try {
            oos = new ObjectOutputStream(baos);
            oos.writeObject(obj);
            String value = new String(Base64.encodeBase64(baos.toByteArray()));
            SharedPreferences.Editor editor = prefs.edit();
            editor.putString(classHashTag, value);
            // apply updates the in-memory map at once, so a following getObject sees the value,
            // while the disk write happens in the background.
            editor.apply();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Writes "<tag>.png" into bitmapFolder, creating the folder if needed and replacing any
     * existing file. A null bitmap or null folder does nothing, and IO errors are only printed.
     * PNG is lossless, so the quality argument of 100 does not change the output.
     */
    public void saveBitmap(String tag, Bitmap bitmap, File bitmapFolder) {
        if (bitmap == null || bitmapFolder == null) {
            return;
        }

        try {
            if (!bitmapFolder.exists())
                bitmapFolder.mkdirs();

            File imageFile = new File(bitmapFolder, tag + ".png");

            if (imageFile.exists()) {
                imageFile.delete();
            }

            FileOutputStream fos = new FileOutputStream(imageFile);
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
            fos.flush();
            fos.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Both "AccountUserID" and "AccountUserPwd" must be non-empty. A missing key reads as "" and
     * counts as absent.
     */
    public boolean isLoggedIn() {
        String userId = AppSettings.getInstance().getString("AccountUserID", "");
        String userPwd = AppSettings.getInstance().getString("AccountUserPwd", "");
        return !"".equals(userId) && !"".equals(userPwd);
    }

    public boolean isCctAble(String macAddress) {
        // The key is the fixed prefix followed by the MAC string exactly as passed, so different
        // spellings of one address get separate entries. An unset key reads false.
        return getBoolean("SAVE_CCT_ABLE_33_" + macAddress, false);
    }

    public boolean getCeilingLightAssist(String macAddress) {
        // An unset key reads true, unlike isCctAble, which defaults to false.
        return getBoolean("CEILING_LIGHT_ASSIST_SWITCH" + macAddress, true);
    }

    public boolean deleteBitmap(String tag, File bitmapFolder) {
        if (bitmapFolder == null)
            return false;

        // tag is used as the whole file name. saveBitmap and loadBitmap append ".png" themselves,
        // so callers pass "<tag>.png" here, as deleteSceneImage does. The result is false for a
        // null folder or when File.delete fails, for example when the file is missing.
        File imageFile = new File(bitmapFolder, tag);

        return imageFile.delete();
    }

    public boolean getBoolean(String tag, boolean defValue) {
        return prefs.getBoolean(tag, defValue);
    }

    public Bitmap loadBitmap(String tag, File bitmapFolder) {

        if (bitmapFolder == null)
            return null;

        String imageUri = (new File(bitmapFolder, tag + ".png")).getAbsolutePath();
        // BitmapFactory.decodeFile returns null when the file is absent or cannot be decoded.
        return BitmapFactory.decodeFile(imageUri);
    }

    public void setFloat(String tag, float val) {

        SharedPreferences.Editor editor = prefs.edit();
        editor.putFloat(tag, val);
        editor.commit();
    }

    public void setInt(String tag, int val) {

        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt(tag, val);
        editor.commit();
    }

    public void setString(String tag, String val) {

        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(tag, val);
        editor.commit();
    }

    public void setCeilingLightAssist(String macAddress, boolean opened) {
        setBoolean("CEILING_LIGHT_ASSIST_SWITCH" + macAddress, opened);
    }

    public long getLastNotFoundTimeMillis() {
        return prefs.getLong("LastNotFoundTimeMillis", 0L);
    }

    public void setSsidLastSuccess(String ssidLastSuccess) {
        setString("SSID_LAST_SUCCESS", ssidLastSuccess);
    }

    public void setBoolean(String tag, boolean val) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean(tag, val);
        editor.commit();
    }

    public String getSsidLastSuccess() {
        // The default is the four-letter string "null", not a null reference, so a never-saved
        // value must be tested with equals("null"). getIpRecently and getSsidRecently use the same
        // default.
        return getString("SSID_LAST_SUCCESS", "null");
    }


    public void setIpRecently(String ipRecently) {
        setString("IP_RECENTLY", ipRecently);
    }

    public LoginResponse getLoginResponse() {
        String json = getString("USER_LOGIN_INFO", "");
        // Missing or empty JSON gives null; any non-empty text is handed to GsonHelper to parse.
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        return GsonHelper.getInstance().fromJson(json, LoginResponse.class);
    }

    public void setSsidRecently(String ssidRecently) {
        setString("SSID_RECENTLY", ssidRecently);
    }

    public String getIpRecently() {
        return getString("IP_RECENTLY", "null");
    }

    public void setAuthToken(String authToken) {
        setString("Auth_Token", authToken);
    }

    public int getRecentlyNotFound() {
        return prefs.getInt("RecentlyNotFound", 0);
    }


    public String getSsidRecently() {
        return getString("SSID_RECENTLY", "null");
    }

    public String getAuthToken() {
        return getString("Auth_Token", "");
    }

    public boolean hasValidSession() {
        LoginResponse response = getLoginResponse();
        // Needs both a non-empty "Auth_Token" and a stored login response; either one alone gives
        // false.
        return !TextUtils.isEmpty(getAuthToken()) && response != null;
    }

    public boolean hasLoginInfo() {
        // Checks only for a stored login response and not the token, so this can be true while
        // hasValidSession is false.
        return AppSettings.getInstance().getLoginResponse() != null;
    }

    /**
     * Alias of getInstance.
     */
    public static AppSettings prefs() {
        return getInstance();
    }

    public void putInt(String tag, int val) {
        // The put* methods forward to the matching set* methods and so commit synchronously,
        // unlike putObject.
        setInt(tag, val);
    }

    public void putString(String tag, String val) {
        setString(tag, val);
    }

    public void putBoolean(String tag, boolean val) {
        setBoolean(tag, val);
    }

    public void putFloat(String tag, float val) {
        setFloat(tag, val);
    }

    public void remove(String tag) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.remove(tag);
        editor.commit();
    }

    public <T> T get(Class<T> cls, String tag) {
        return getObject(cls, tag);
    }

    public void save(Serializable obj, String tag) {
        // save and saveObject both store through putObject, under the class-name-plus-tag key.
        putObject(obj, tag);
    }

    public void saveObject(Serializable obj, String tag) {
        putObject(obj, tag);
    }

    public void setLoginResponse(LoginResponse response) {
        saveLoginResponse(response);
    }

    public LoginResponse getUserInfo() {
        return getLoginResponse();
    }

    public String getToken() {
        return getAuthToken();
    }

    public void setToken(String token) {
        setAuthToken(token);
    }

    public void setSessionToken(String token) {
        setAuthToken(token);
    }

    /**
     * The saved session id, that is the auth token; empty once a 401 has cleared it.
     */
    public String getSavedSsid() {
        return getAuthToken();
    }

    /**
     * Cloud calls are made only with a stored login and token.
     */
    public boolean isRemoteMode() {
        return hasValidSession();
    }

    public boolean isUserLogin() {
        return hasLoginInfo();
    }

    public boolean isAccountBound() {
        return hasLoginInfo();
    }

    /**
     * An account id and password to log in with are stored.
     */
    public boolean hasSavedAccount() {
        return isLoggedIn();
    }

    public void saveSsid(String ssid) {
        setSsidRecently(ssid);
    }

    public void saveLocalIp(String ip) {
        setIpRecently(ip);
    }

    public String getRecentSsid() {
        return getSsidRecently();
    }

    public String getRecentIp() {
        return getIpRecently();
    }

    public String getSuccessSsid() {
        return getSsidLastSuccess();
    }

    public void setLastSsid(String ssid) {
        setSsidLastSuccess(ssid);
    }

    public String getLastSsid() {
        return getSsidLastSuccess();
    }

    public int getDiscoverCount() {
        // The discover count and time aliases use the same "RecentlyNotFound" and
        // "LastNotFoundTimeMillis" keys, and both default to 0 when unset.
        return getRecentlyNotFound();
    }

    public void setDiscoverCount(int count) {
        setRecentlyNotFound(count);
    }

    public long getLastDiscoverTime() {
        return getLastNotFoundTimeMillis();
    }

    public void setLastDiscoverTime(long timeMillis) {
        setLastNotFoundTimeMillis(timeMillis);
    }

    public boolean isSyncEnabled(String macAddress) {
        // isSyncEnabled and isMarked read the same key as isCctAble, so all three agree for any
        // one MAC.
        return isCctAble(macAddress);
    }

    public boolean isMarked(String macAddress) {
        return isCctAble(macAddress);
    }

    public boolean isAssistAble(String macAddress) {
        // isAssistAble, isAuxiliaryEnabled, isAssist2Enabled, isCeilingMode, isLightMode and
        // isAllowed all read the ceiling-light assist key, which defaults to true.
        return getCeilingLightAssist(macAddress);
    }

    public void setAssistAble(String macAddress, boolean opened) {
        setCeilingLightAssist(macAddress, opened);
    }

    public boolean isAuxiliaryEnabled(String macAddress) {
        return getCeilingLightAssist(macAddress);
    }

    public boolean isAssist2Enabled(String macAddress) {
        return getCeilingLightAssist(macAddress);
    }

    public boolean isCeilingMode(String macAddress) {
        return getCeilingLightAssist(macAddress);
    }

    public boolean isLightMode(String macAddress) {
        return getCeilingLightAssist(macAddress);
    }

    public boolean isAllowed(String deviceId) {
        // The device id takes the place of the MAC address when the key is built.
        return getCeilingLightAssist(deviceId);
    }

    public Bitmap getIconBitmap(String tag, File bitmapFolder) {
        return loadBitmap(tag, bitmapFolder);
    }

    /**
     * Deletes the "<tag>.png" file that saveBitmap wrote.
     */
    public boolean deleteSceneImage(String tag, File bitmapFolder) {
        return deleteBitmap(tag + ".png", bitmapFolder);
    }
}
