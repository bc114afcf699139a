/*
 * Describes one light device: its identity, model, product id and port, its separate local and
 * remote connection statuses, and its current state. getConnectionStatus combines the two statuses
 * into one value, which drives isOnline, the list filters, pickPreferredDevice and
 * getDisplayStatus. The product id and model prefixes decide the server strings and capability
 * checks. The product id also decides which DeviceStateInfoBase subclass updateState builds on the
 * first update; later updates copy into that same object. The wiring type is persisted in
 * Preferences per device id and, for PRODUCTID_RGBWBUTTONS_LIGHT, also pushed into the state.
 */
package com.welrerio.wifi.COMM.Model;

import com.ryan.wifi.R;
import com.welrerio.wifi.Common.App;
import com.welrerio.wifi.Common.Preferences;
import welrerio.wifi.library.model.DiscoveredDevice;

import java.io.Serializable;
import java.util.ArrayList;

public class LedDeviceInfo implements Serializable {

    //设备状态
    public enum Connection_status {
        /**
         * Never stored. getConnectionStatus derives it from localStatus and remoteStatus on each
         * call.
         */
        Connection_status_Connecting,
        Connection_status_OnLine_Local,
        Connection_status_OnLine_RemoteOnly,
        Connection_status_OffLine,
    }

    String mac;
    String deviceName;
    String deviceId;

    public enum Connection_Local_status {
        Connection_Local_status_NotFound,
        Connection_Local_status_Connecting,
        Connection_Local_status_Connected,
        Connection_Local_status_Failed,
    }

    /**
     * Starts as NotFound. Together with remoteStatus it decides the result of getConnectionStatus.
     */
    public Connection_Local_status localStatus = Connection_Local_status.Connection_Local_status_NotFound;


    public enum Connection_Remote_status {
        Connection_Remote_status_NotFound,
        Connection_Remote_status_OnLine,
        Connection_Remote_status_OffLine
    }

    public Connection_Remote_status remoteStatus = Connection_Remote_status.Connection_Remote_status_NotFound;

    String model;
    int productId = 0;
    int port = 0;
    //设备状态
    DeviceStateInfoBase state;
    public int errorCode = 0;
    /**
     * Starts at 3, and every setDeviceInfo call resets it to 3.
     */
    public int retryCount = 3;


    /**
     * Prefers a locally connected device over a remotely online one, taking the first match in
     * list order. Returns null for a null or empty list, or when neither kind is present. Example:
     * for [remote-online A, local-connected B] it returns B.
     */
    public static LedDeviceInfo pickPreferredDevice(ArrayList<LedDeviceInfo> devices) {
        LedDeviceInfo device = null;
        if (devices == null || devices.size() <= 0)
            return null;
        for (LedDeviceInfo deviceInfo : devices) {
            if (deviceInfo.localStatus == Connection_Local_status.Connection_Local_status_Connected) {
                device = deviceInfo;
                break;
            }
        }
        if (device == null) {
            for (LedDeviceInfo deviceInfo : devices) {
                if (deviceInfo.remoteStatus == Connection_Remote_status.Connection_Remote_status_OnLine) {
                    device = deviceInfo;
                    break;
                }
            }
        }
        return device;
    }

    /**
     * True for both online kinds, so a device reachable only through the remote side still counts
     * as online.
     */
    public boolean isOnline() {
        return getConnectionStatus() == Connection_status.Connection_status_OnLine_Local ||
                getConnectionStatus() == Connection_status.Connection_status_OnLine_RemoteOnly;
    }

    /**
     * The checks run in order. Local Connected wins whatever remoteStatus is. A device that is
     * locally connecting but remotely online skips the first return and is reported RemoteOnly.
     * Example: local Failed with remote OffLine falls through to OffLine.
     */
    public Connection_status getConnectionStatus() {
        if (localStatus == Connection_Local_status.Connection_Local_status_Connecting && remoteStatus != Connection_Remote_status.Connection_Remote_status_OnLine)
            return Connection_status.Connection_status_Connecting;
        if (localStatus == Connection_Local_status.Connection_Local_status_Connected)
            return Connection_status.Connection_status_OnLine_Local;
        if (localStatus != Connection_Local_status.Connection_Local_status_Connected && remoteStatus == Connection_Remote_status.Connection_Remote_status_OnLine)
            return Connection_status.Connection_status_OnLine_RemoteOnly;
        return Connection_status.Connection_status_OffLine;
    }

    public String getDeviceName() {
        return deviceName;
    }

    /**
     * Two devices are equal when their device ids match, including both being null. mac, name and
     * state are ignored, in line with hashCode using only deviceId.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o)
            return true;
        if (o == null)
            return false;
        if (!(o instanceof LedDeviceInfo))
            return false;
        String otherId = ((LedDeviceInfo) o).getDeviceId();
        return otherId == null ? getDeviceId() == null : otherId.equals(getDeviceId());
    }

    public int getProductId() {
        return productId;
    }

    public String getMac() {
        return mac;
    }

    public String getDeviceId() {
        return deviceId;
    }

    @Override
    public int hashCode() {
        return deviceId.hashCode();
    }

    public String getModel() {
        return model;
    }

    public int getRetryCount() {
        return retryCount;
    }


    public int getPort() {
        return port;
    }

    /**
     * model must already be set, e.g. by setDeviceInfo, because startsWith is called on it
     * directly. Prefix matching is case-sensitive.
     */
    public boolean isLpbOrRdaModel() {
        if (model.startsWith("HF-LPB100-")) {
            return true;
        } else if (model.startsWith("ZJ-RDA")) {
            return true;
        } else {
            return false;
        }
    }

    public boolean isAkModel() {
        if (model.startsWith("AK")) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Delegates to isZj2001Model with the full model string.
     */
    public boolean isSpecialModel() {
        return isZj2001Model(model);
    }

    /**
     * True only for PRODUCTID_BRIGHTNESS_LIGHT (33) and PRODUCTID_CCT_LIGHT (82).
     */
    public boolean isBrightnessOrCct() {
        return productId == 33 || productId == 82;
    }

    /**
     * The ids 37, 51, 4 and 161 are PRODUCTID_RGBWBUTTONS_LIGHT, PRODUCTID_RGB_LIGHT,
     * PRODUCTID_RGBW_LIGHT and PRODUCTID_RGB_SYMPHONY. The result picks which entry of each server
     * pair gets returned.
     */
    public boolean usesSecureTcpPort() {
        if (productId == 37 || productId == 51 || productId == 4 || productId == 161) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Returns a comma-separated protocol, port and host string. Which entry of the pair is
     * returned depends only on usesSecureTcpPort.
     */
    public String getServerAddress() {
        return usesSecureTcpPort() ? "TCP,8806,ctr.lightcloud.example" :
                "TCP,8805,main.lightcloud.example";
    }

    /**
     * Two model prefixes select a different host pair. Within either pair, usesSecureTcpPort
     * chooses the entry, the same way getServerAddress does.
     */
    public String getBackupServerAddress() {
        if (model.startsWith("AK001-ZJ21") || model.startsWith("ZJ-RDA-1")) {
            return usesSecureTcpPort() ? "TCP,8816,us8816.lightcloud.example" :
                    "TCP,8815,us8815.lightcloud.example";
        } else {
            return usesSecureTcpPort() ? "TCP,8806,us8806.lightcloud.example" :
                    "TCP,8805,us8805.lightcloud.example";
        }
    }

    /**
     * The unknown-device text for the listed module names is checked first, so it shows even when
     * the device is online. Offline text tells NotFound apart from Failed. An online device uses
     * its state's own status text, or the connecting text while no state has arrived yet.
     */
    public String getDisplayStatus() {
        if (isLpb100ModelName(getModel()))
            return App.getInstance().getString(R.string.unknown_device);
        if (getConnectionStatus() == Connection_status.Connection_status_Connecting)
            return App.getInstance().getString(R.string.setup_connecting);
        if (getConnectionStatus() == Connection_status.Connection_status_OffLine) {
            if (localStatus == Connection_Local_status.Connection_Local_status_NotFound)
                return App.getInstance().getString(R.string.main_list_Offline);
            if (localStatus == Connection_Local_status.Connection_Local_status_Failed)
                return App.getInstance().getString(R.string.main_list_ConnectFailed);
            return App.getInstance().getString(R.string.main_list_Connecting);

        } else if (state != null)
            return state.getStatusText();
        else
            return App.getInstance().getString(R.string.setup_connecting);
    }

    /**
     * An exact product-id match always wins, and 300, 301 and 302 act as group codes. 301 is the
     * 300 group plus PRODUCTID_RGB_LIGHT, while 302 covers only the RGBWCCT and RGBW-buttons ids.
     * Example: id 51 fails type 300 but matches 301. Any other type without an exact match is
     * false.
     */
    public static boolean matchesProductType(LedDeviceInfo deviceInfo, int type) {
        if (type == deviceInfo.getProductId())
            return true;
        if (type == 300) {
            return deviceInfo.getProductId() == LedDeviceInfo.PRODUCTID_RGBWBUTTONS_LIGHT ||
                    deviceInfo.getProductId() == LedDeviceInfo.PRODUCTID_RGBW_LIGHT ||
                    deviceInfo.getProductId() == LedDeviceInfo.PRODUCTID_RGBWCCT_RGBWDISPLAY ||
                    deviceInfo.getProductId() == LedDeviceInfo.PRODUCTID_RGBWCCT_FAST ||
                    deviceInfo.getProductId() == LedDeviceInfo.PRODUCTID_RGBWCCT_LIGHT;
        }
        if (type == 301) {
            return deviceInfo.getProductId() == LedDeviceInfo.PRODUCTID_RGBWBUTTONS_LIGHT ||
                    deviceInfo.getProductId() == LedDeviceInfo.PRODUCTID_RGBW_LIGHT ||
                    deviceInfo.getProductId() == LedDeviceInfo.PRODUCTID_RGB_LIGHT ||
                    deviceInfo.getProductId() == LedDeviceInfo.PRODUCTID_RGBWCCT_RGBWDISPLAY ||
                    deviceInfo.getProductId() == LedDeviceInfo.PRODUCTID_RGBWCCT_FAST ||
                    deviceInfo.getProductId() == LedDeviceInfo.PRODUCTID_RGBWCCT_LIGHT;
        }
        if (type == 302) {
            return deviceInfo.getProductId() == LedDeviceInfo.PRODUCTID_RGBWCCT_LIGHT ||
                    deviceInfo.getProductId() == LedDeviceInfo.PRODUCTID_RGBWBUTTONS_LIGHT;
        }
        return false;
    }
    /**
     * Read from Preferences under deviceId plus the _WiringType suffix, defaulting to 0 when
     * nothing was saved for this device.
     */
    public int getWiringType() {
        return Preferences.getInstance().getInt(deviceId + "_WiringType", 0);
    }

    /**
     * Saves first, then for PRODUCTID_RGBWBUTTONS_LIGHT pushes the value into the existing state.
     * The cast holds because updateState builds a DeviceStateInForRGBWCCTBoth for that id.
     */
    public void setWiringType(int wiringType) {
        Preferences.getInstance().putInt(deviceId + "_WiringType", wiringType);
        if (getProductId() == 37 && state != null)
            ((DeviceStateInForRGBWCCTBoth) state).setMode(wiringType);
    }
    /**
     * Also resets retryCount to 3 for the newly described device.
     */
    public void setDeviceInfo(int productId, int port, String modelname) {
        this.productId = productId;
        this.port = port;
        this.model = modelname;
        retryCount = 3;
    }

    /**
     * Product ids reported by devices. updateState, matchesProductType and the capability checks
     * branch on these values.
     */
    public static final int PRODUCTID_RGBWCCT_FAST = 68;
    public static final int PRODUCTID_RGBWCCT_RGBWDISPLAY = 84;
    public static final int PRODUCTID_RGBW_LIGHT = 4;
    public static final int PRODUCTID_RGB_LIGHT = 51;
    public static final int PRODUCTID_RGBWBUTTONS_LIGHT = 37;
    public static final int PRODUCTID_BRIGHTNESS_LIGHT = 33;
    public static final int PRODUCTID_CCT_LIGHT = 82;
    public static final int PRODUCTID_RGBWCCT_LIGHT = 53;
    public static final int PRODUCTID_1_CHANNELSWITCH = 147;
    public static final int PRODUCTID_2_CHANNELSWITCH = 148;
    public static final int PRODUCTID_3_CHANNELSWITCH = 149;
    public static final int PRODUCTID_4_CHANNELSWITCH = 150;
    public static final int PRODUCTID_RGB_SYMPHONY = 161;

    /**
     * The two full names are compared ignoring case, while the prefixes AK001-ZJ2 and ZJ-RDA are
     * checked case-sensitively.
     */
    public static boolean isZj2001Model(String modelWithoutSuffix) {

        if (modelWithoutSuffix.equalsIgnoreCase("HF-LPB100-ZJ2001"))
            return true;

        if (modelWithoutSuffix.startsWith("AK001-ZJ2"))
            return true;

        if (modelWithoutSuffix.equalsIgnoreCase("HF-A11-ZJ201"))
            return true;

        if (modelWithoutSuffix.startsWith("ZJ-RDA"))
            return true;
        return false;
    }

    /**
     * False for an empty list. Otherwise true only when every device is a brightness or CCT light,
     * so a single RGB device makes it false.
     */
    public static boolean allBrightnessOrCct(ArrayList<LedDeviceInfo> devices) {
        if (devices.size() == 0)
            return false;
        for (LedDeviceInfo deviceInfo : devices) {
            if (deviceInfo.getProductId() != LedDeviceInfo.PRODUCTID_BRIGHTNESS_LIGHT &&
                    deviceInfo.getProductId() != LedDeviceInfo.PRODUCTID_CCT_LIGHT)
                return false;
        }
        return true;
    }

    /**
     * Applies the same name rules as isLpb100Device to a stored model string. The three full names
     * must match exactly and case-sensitively.
     */
    public static boolean isLpb100ModelName(String name) {
        return "HF-LPB100-ZJ002".equals(name) || "HF-LPB100-ZJ001".equals(name) || "HF-LPB100-ZJ011".equals(name) || name.startsWith("HF-A11");
    }

    public static boolean isBulbRgbcwType(int productId) {
        return productId == PRODUCTID_RGBWCCT_LIGHT;
    }

    public static boolean isLpb100Device(DiscoveredDevice scanResult) {
        return "HF-LPB100-ZJ002".equals(scanResult.getModuleType()) || "HF-LPB100-ZJ001".equals(scanResult.getModuleType()) || "HF-LPB100-ZJ011".equals(scanResult.getModuleType()) || scanResult.getModuleType().startsWith("HF-A11");
    }

    /**
     * Returns a new list in input order. No device can appear both here and in filterRemoteOnly,
     * because getConnectionStatus yields exactly one status.
     */
    public static ArrayList<LedDeviceInfo> filterOnLineLocal(ArrayList<LedDeviceInfo> samples) {
        ArrayList<LedDeviceInfo> ret = new ArrayList<>();
        for (LedDeviceInfo deviceInfo : samples) {
            if (deviceInfo.getConnectionStatus() == Connection_status.Connection_status_OnLine_Local) {
                ret.add(deviceInfo);
            }
        }
        return ret;
    }

    public static ArrayList<LedDeviceInfo> filterRemoteOnly(ArrayList<LedDeviceInfo> samples) {
        ArrayList<LedDeviceInfo> ret = new ArrayList<>();
        for (LedDeviceInfo deviceInfo : samples) {
            if (deviceInfo.getConnectionStatus() == Connection_status.Connection_status_OnLine_RemoteOnly) {
                ret.add(deviceInfo);
            }
        }
        return ret;
    }

    public  DeviceStateInfoBase getState() {
        return state;
    }

    /**
     * Only the first update chooses the state class, based on productId. Later updates copy into
     * that same object through copyFrom. So setDeviceInfo must run before the first update, or
     * productId is still 0 and newState itself is kept, as for any unlisted id.
     */
    public void updateState(DeviceStateInfoBase newState) {
        if (state != null) {
            state.copyFrom(newState);
        } else {
            if (productId == PRODUCTID_RGBWCCT_FAST || productId == PRODUCTID_RGBWCCT_RGBWDISPLAY)
                state = new DeviceStateInForBulbRGBW(newState);
            else if (productId == PRODUCTID_RGBW_LIGHT) {
                state = new DeviceStateInForRGBWBoth(newState);
            } else if (productId == PRODUCTID_RGB_LIGHT) {
                state = new DeviceStateInForRGB(newState);
            } else if (productId == PRODUCTID_RGBWCCT_LIGHT) {
                state = new DeviceStateInForBublRGBCW(newState);
            } else if (productId == PRODUCTID_RGBWBUTTONS_LIGHT) {
                state = new DeviceStateInForRGBWCCTBoth(getWiringType(), newState);
                // Derives the wiring type from the reported subMode when delay is at least 2 and
                // subMode is neither 0x20 nor 0x21. Examples: subMode 3 gives wiring 3, and
                // subMode 9 gives 0. setWiringType then also updates the state that was just
                // built.
                if (state.delay >= 2 && state.subMode != 0x20 && state.subMode != 0x21) {
                    setWiringType(state.subMode <= 7 ? state.subMode : 0);
                }
            } else if (productId == PRODUCTID_BRIGHTNESS_LIGHT) {
                state = new DeviceStateInForBrightness(newState);
            } else if (productId == PRODUCTID_CCT_LIGHT) {
                state = new DeviceStateInForCCT(newState);
            } else if (productId == PRODUCTID_RGB_SYMPHONY) {
                state = new DeviceStateInForRGBSymphony(newState);
            }
            else if (productId == PRODUCTID_1_CHANNELSWITCH ||
                    productId == PRODUCTID_2_CHANNELSWITCH ||
                    productId == PRODUCTID_3_CHANNELSWITCH ||
                    productId == PRODUCTID_4_CHANNELSWITCH) {
                state = new DeviceStateForSwitch(newState);

            } else {
                state = newState;
            }
        }
    }

    public void setDeviceName(String name) {
        deviceName = name;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public void setDeviceId(String id) {
        deviceId = id;
    }

}
