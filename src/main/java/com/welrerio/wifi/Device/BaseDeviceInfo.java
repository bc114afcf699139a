/*
 * Abstract base for one entry in the device list. It holds the DeviceInfo record, MAC, IP address,
 * custom name, module type, and separate local and remote connection states. getConnectionStatus
 * folds the two connection states into one status, which drives the display text and the static
 * filter and pick helpers. The current light state lives in a DeviceState: the colour, level, mode
 * and power setters write its raw bytes, and getDisplayColor reads them back through the
 * subclass's getStatusMode. Capability checks test which control interfaces the concrete class
 * implements. moduleType stays null until setModuleType runs, so module queries need that call
 * first.
 */
package com.welrerio.wifi.Device;

import android.graphics.Color;
import android.text.TextUtils;

import common.graphics.color.ColorMath;

import com.ryan.wifi.R;
import com.welrerio.wifi.Common.App;
import com.welrerio.wifi.Common.AppSettings;
import com.welrerio.wifi.Data.model.DeviceInfo;
import com.welrerio.wifi.Device.ModuleType.BaseModuleType;
import com.welrerio.wifi.Device.ModuleType.ModuleTypeFactory;
import com.welrerio.wifi.Device.control.AuxiliaryDevice;
import com.welrerio.wifi.Device.control.BrightnessControl;
import com.welrerio.wifi.Device.control.CctControl;
import com.welrerio.wifi.Device.control.ConfigurableDevice;
import com.welrerio.wifi.Device.control.RgbControl;
import com.welrerio.wifi.Model.ListValueItem;
import com.welrerio.wifi.ServerAddresses;
import com.welrerio.wifi.WebService.Models.ModuleDetailInfo;

import java.io.Serializable;
import java.util.ArrayList;

public abstract class BaseDeviceInfo implements Serializable {
    private int deviceType;
    private DeviceInfo deviceInfo;

    private String macAddress;

    /**
     * The public constructor creates it empty, and setDeviceState may replace it. Every accessor
     * below treats a null state as powered off with zero levels instead of failing.
     */
    protected DeviceState deviceState;

    /**
     * Both states start as not found, so a new entry reports OffLine until some code sets a
     * status.
     */
    private ConnectionStatusLocal localStatus = ConnectionStatusLocal.LocalNotFound;
    private ConnectionStatusRemote remoteStatus = ConnectionStatusRemote.RemoteNotFound;
    private BaseModuleType moduleType;
    private String customName;
    private String ipAddress;
    private int ledVersion = 0;
    private int extraFlags = 0;

    /**
     * Each subclass returns one of these from getStatusMode. getDisplayColor picks a swatch from
     * it, and getStatusText shows the dynamic label for Dynamic.
     */
    public enum StatusModeType {
        StatusModeType_Cool,
        StatusModeType_RGB,
        StatusModeType_RGB_W_Both,
        StatusModeType_Warm,
        StatusModeType_CCT,
        StatusModeType_Dynamic,
        StatusModeType_NONE
    }

    /**
     * Writes only the brightness field. Unlike the colour and level setters, it leaves modeFlag,
     * power and the listener alone.
     */
    public void setBrightness(int value) {
        if (deviceState != null)
            this.deviceState.setBrightness(value);
    }

    public boolean isBusy() {
        return false;
    }

    public abstract StatusModeType getStatusMode();

    public abstract ArrayList<DeviceTab> getModes(boolean isUnmodifiable);

    public enum ConnectionStatus {
        Connecting,
        OnLineLocal,
        OnLineRemoteOnly,
        OffLine;
    }

    public int getExtraFlags() {
        return extraFlags;
    }

    public void setExtraFlags(int extraFlags) {
        this.extraFlags = extraFlags;
    }

    /**
     * Local state wins over remote. Connected gives OnLineLocal whatever the remote state is.
     * Connecting gives Connecting only while remote is not online, so Connecting plus remote
     * online gives OnLineRemoteOnly. Any other local state falls back to OnLineRemoteOnly or
     * OffLine, decided by the remote flag.
     */
    public ConnectionStatus getConnectionStatus() {
        if ((this.localStatus == ConnectionStatusLocal.LocalConnecting) &&
                this.remoteStatus != ConnectionStatusRemote.RemoteOnLine)
            return ConnectionStatus.Connecting;
        else if (this.localStatus == ConnectionStatusLocal.LocalConnected)
            return ConnectionStatus.OnLineLocal;
        else {
            if (this.remoteStatus == ConnectionStatusRemote.RemoteOnLine)
                return ConnectionStatus.OnLineRemoteOnly;
            else return ConnectionStatus.OffLine;
        }
    }

    /**
     * getCode exposes the number given to each constant, from 0 for LocalNotFound to 3 for
     * LocalFailed.
     */
    public enum ConnectionStatusLocal {
        LocalNotFound(0),
        LocalConnecting(1),
        LocalConnected(2),
        LocalFailed(3),
        ;

        int code;

        ConnectionStatusLocal(int i) {
            this.code = i;
        }

        public int getCode() {
            return code;
        }
    }

    public enum ConnectionStatusRemote {
        RemoteNotFound(0),
        RemoteOnLine(1),
        RemoteOffLine(2),
        ;
        int code;

        ConnectionStatusRemote(int i) {
            this.code = i;
        }

        public int getCode() {
            return code;
        }
    }

    public int getDeviceType() {
        return this.deviceType;
    }

    public void setDeviceType(int deviceType) {
        this.deviceType = deviceType;
    }

    public abstract Class<?> getControllerClass();

    public abstract boolean isStateLocked();

    public boolean isOnOffSupported() {
        return true;
    }

    /**
     * Called by getDisplayStatus only for devices that are neither connecting nor offline. Power
     * off shows the off label. Power on appends either the dynamic label or getBrightnessLabel.
     */
    protected String getStatusText() {
        if (isPowerOn()) {
            if (getStatusMode() == StatusModeType.StatusModeType_Dynamic)
                return App.getInstance().getString(R.string.main_list_light_on) + ", " + App.getInstance().getString(R.string.str_dynamic);
            else
                return App.getInstance().getString(R.string.main_list_light_on) + ", " + getBrightnessLabel();
        } else {
            return App.getInstance().getString(R.string.main_list_light_off);
        }
    }

    public DeviceInfo getDeviceInfo() {
        return this.deviceInfo;
    }

    public void setDeviceInfo(DeviceInfo deviceInfo) {
        this.deviceInfo = deviceInfo;
    }

    public void setLocalStatus(ConnectionStatusLocal localStatus) {
        this.localStatus = localStatus;
    }

    public void setRemoteStatus(ConnectionStatusRemote remoteStatus) {
        this.remoteStatus = remoteStatus;
    }

    private BaseDeviceInfo() {
    }

    /**
     * deviceInfo must not be null, because its device type is read at once. The state starts as an
     * InitEmpty DeviceState with power off and all levels zero.
     */
    public BaseDeviceInfo(DeviceInfo deviceInfo) {
        this.deviceInfo = deviceInfo;
        this.deviceType = deviceInfo.getDeviceType();
        deviceState = new DeviceState(DeviceState.StateDataFromType.InitEmpty);
    }

    // 用于状态变更回调
    public interface StateListener {
        /**
         * Fired only from setPowerOn, including the power-on that setModeByte triggers. The colour
         * and level setters never call it.
         */
        void onPowerChanged(boolean powerOn);
    }

    private StateListener stateListener;

    public void setStateListener(StateListener stateListener) {
        this.stateListener = stateListener;
    }

    public void setDeviceState(DeviceState deviceState) {
        this.deviceState = deviceState;
    }

    public DeviceState getDeviceState() {
        return deviceState;
    }

    /**
     * Swatch for list display. Cool gives white, Warm gives a fixed warm tint, and RGB gives the
     * stored colour passed through ColorMath.getFullColor at 1.0.
     */
    public int getDisplayColor() {
        switch (this.getStatusMode()) {
            case StatusModeType_Cool:
                return Color.WHITE;

            case StatusModeType_Warm:
                return Color.rgb(0xFF, 0xC5, 0x8F);

            case StatusModeType_RGB:
                int rgb = this.getRgbColor();
                return ColorMath.getFullColor(rgb, 1.0F);

            case StatusModeType_CCT:
                int warmLevel = this.getWarmLevel();
                int coolLevel = this.getCctLevel();
                int sum = warmLevel + coolLevel;
                // A zero sum would give a NaN ratio, so it falls back to white. Otherwise the cool
                // share goes to the map; for example, warm 30 and cool 90 give 90/120 = 0.75.
                if (sum == 0) {
                    return Color.WHITE;
                } else {
                    // 按冷白所占比例映射到 2700K-6500K
                    int cctk = (int) ColorMath.Map(0.0F, 1.0F, 2700.0F, 6500.0F, coolLevel * 1.0F / sum);
                    return ColorMath.cctToColor(cctk);
                }

            case StatusModeType_RGB_W_Both: // 混色模式下，亮度为0时显示暖白
                rgb = this.getRgbColor();
                if (ColorMath.getColorLightness(rgb) == 0f) {
                    return Color.rgb(0xFF, 0xC5, 0x8F);
                } else {
                    return ColorMath.getFullColor(rgb, 1.0F);
                }
        }

        // Reached for Dynamic and NONE, which have no case above.
        return Color.WHITE;
    }

    /**
     * 读取模块Detail信息
     */
    public ModuleDetailInfo buildModuleDetail(String str) {
        // Needs setModuleType to have run. The module ID decides whether the firmware fields get
        // filled.
        String moduleID = this.getModuleType().moduleId;
        ModuleDetailInfo moduleDetailInfo = new ModuleDetailInfo();
        moduleDetailInfo.deviceType = this.getDeviceType();
        moduleDetailInfo.macAddress = this.getMacAddress();
        moduleDetailInfo.moduleID = moduleID;

        moduleDetailInfo.ledversionNum = this.getLedVersion();

        // Only IDs starting with AK001-ZJ2 or ZJ-RDA take the firmware string. All other modules
        // get firmwareVerNum 0 and no firmwareVer.
        if (moduleID.startsWith("AK001-ZJ2") || moduleID.startsWith("ZJ-RDA")) {
            if (!TextUtils.isEmpty(str)) {
                moduleDetailInfo.firmwareVer = str;
                // The number is the text after the first underscore, so "V_15" and "V_15_2" both
                // give 15. A string with no underscore, or with a non-numeric second part, throws.
                moduleDetailInfo.firmwareVerNum = Integer.parseInt(str.split("_")[1]);
            }
            // The tag is set even when str is empty, in which case the firmware fields keep their
            // defaults.
            if (moduleID.startsWith("AK")) {
                moduleDetailInfo.moduleType = "AK";
            } else if (moduleID.startsWith("ZJ-RDA")) {
                moduleDetailInfo.moduleType = "RDA";
            }
        } else {
            moduleDetailInfo.firmwareVerNum = 0;
        }

        return moduleDetailInfo;
    }

    public boolean hasDeviceState() {
        if (deviceState != null) {
            return true;
        }
        return false;
    }

    /**
     * Returns the raw modeFlag, which the colour and level setters set to 97 and setModeByte
     * overwrites. Returns 0 when there is no state.
     */
    public int getLightMode() {
        if (deviceState == null) {
            return 0;
        }
        return deviceState.modeFlag.byteValue();
    }

    public void setAssistLevel(int level) {
    }

    public boolean isModuleEnabled() {
        return moduleType.isNetworkReady();
    }

    public int getLedVersion() {
        return ledVersion;
    }

    public abstract ArrayList<ListValueItem> getValueItems();

    public static boolean isSpecialType(int deviceType) {
        if (deviceType == 53 ||
                deviceType == 7) {
            return true;
        } else {
            return false;
        }
    }

    public ConnectionStatusLocal getLocalStatus() {
        return localStatus;
    }

    public ConnectionStatusRemote getRemoteStatus() {
        return remoteStatus;
    }

    /**
     * True exactly when getConnectionStatus returns OnLineLocal or OnLineRemoteOnly.
     */
    public boolean isConnected() {
        return localStatus == ConnectionStatusLocal.LocalConnected
                || remoteStatus == ConnectionStatusRemote.RemoteOnLine;
    }

    /**
     * Builds the module type from its ID through ModuleTypeFactory. isAkModule, isHfLpbModule,
     * isModuleEnabled, hasFixedModule, getServerAddress and buildModuleDetail all read the result.
     */
    public void setModuleType(String str) {
        moduleType = ModuleTypeFactory.createModuleType(str);
    }

    public BaseModuleType getModuleType() {
        return moduleType;
    }

    /**
     * 排序和接线属性
     */
    public int getSortingType() {
        // Stored per device in AppSettings under the MAC plus "_SortingType". getDefaultSorting,
        // which is 2 here and can be overridden, applies until a value is saved, so setMacAddress
        // must run first for the key to match the device.
        return AppSettings.getInstance().getInt(macAddress + "_SortingType", getDefaultSorting());
    }

    public void setSortingType(int sortType) {
        AppSettings.getInstance().putInt(macAddress + "_SortingType", sortType);
    }

    public int getDefaultSorting() {
        return 2;
    }

    public int getWiringType() {
        // Same per-MAC storage as sorting, under "_WiringType", with getDefaultWiring (0 here) as
        // the fallback.
        return AppSettings.getInstance().getInt(macAddress + "_WiringType", getDefaultWiring());
    }

    public void setWiringType(int wiringType) {
        AppSettings.getInstance().putInt(macAddress + "_WiringType", wiringType);
    }

    public int getDefaultWiring() {
        return 0; // 默认
    }

    public int getAssistLevel() {
        return 0;
    }

    public boolean isRemoteMode() {
        return false;
    }

    /**
     * Casts this to each control interface it implements. A CctControl answers through isAvailable
     * and an RgbControl through isExtended. The result is true if either says yes, and false for a
     * class that implements neither.
     */
    public boolean hasExtraFunction() {
        boolean ret = false;
        if (isCctControl()) {
            CctControl lc = (CctControl) this;
            ret = lc.isAvailable();
        }
        boolean rgbRet = false;
        if (isRgbControl()) {
            RgbControl rc = (RgbControl) this;
            rgbRet = rc.isExtended();
        }
        return ret || rgbRet;
    }


    public boolean canSchedule() {
        return true;
    }

    /**
     * Device category reported by the type (controllers give 1, bulbs 2); 0 when the type sets none.
     */
    public int getMaxChannels() {
        return 0;
    }

    /**
     * Bulbs are the types that do not use the controller servers (isRemoteMode).
     */
    public boolean isBulb() {
        return !isRemoteMode();
    }

    public boolean supportsMusic() {
        return false;
    }

    public boolean supportsWiringType() {
        return false;
    }

    /**
     * Devices with an assist light offer the assist switch on the accessibility screen; RGB
     * devices decide through ColorCapable.
     */
    public boolean isAccessibilitySupported() {
        return isTypeA();
    }

    // 是否当前是AK模块
    public boolean isAkModule() {
        return moduleType.moduleId.startsWith("AK");
    }

    // 是否当前是HF-LPB100或RDA模块
    public boolean isHfLpbModule() {
        // ZJ-RDA IDs also take the firmware branch of buildModuleDetail.
        return moduleType.moduleId.startsWith("HF-LPB100-") || moduleType.moduleId.startsWith("ZJ-RDA");
    }

    // 判断是否为云设备
    public boolean isCloudDevice() {
        // Returns false instead of failing when no DeviceInfo is set.
        return deviceInfo != null && deviceInfo.isCloud();
    }

    public boolean hasFixedModule() {
        return isFixedModule(moduleType);
    }

    public static boolean hasSpecialFlag(int specialFlag) {
        // Matches only these six exact values. A flag word that combines two of them, or carries
        // any other bit, gives false.
        return specialFlag == 134217728
                || specialFlag == 16777216
                || specialFlag == 268435456
                || specialFlag == 536870912
                || specialFlag == 67108864
                || specialFlag == 33554432;
    }

    /**
     * These checks depend only on which interfaces the concrete class implements, so they never
     * change for a given object.
     */
    public boolean isTypeA() {
        return this instanceof AuxiliaryDevice;
    }

    public boolean isTypeB() {
        return this instanceof BrightnessControl;
    }

    public boolean isSymphony() {
        return this instanceof ConfigurableDevice;
    }

    public boolean isRgbControl() {
        return this instanceof RgbControl;
    }

    public boolean isCctControl() {
        return this instanceof CctControl;
    }

    protected abstract void refreshState();

    public abstract String getTypeName();

    public int getTypeCode() {
        return getDeviceType();
    }

    public void setLedVersion(int version) {
        this.ledVersion = version;
    }

    public void setMacAddress(String subId) {
        this.macAddress = subId;
    }

    public String getMacAddress() {
        return this.macAddress;
    }

    // / 得到具体的连接地址
    public String getServerAddress() {
        // Cloud-capable modules choose between the tcp8816 and tcp8815 constants, and other
        // modules between tcp8806 and tcp8805. In both pairs, remote mode takes the first.
        if (moduleType.isCloudCapable()) {
            if (isRemoteMode())
                return ServerAddresses.tcp8816Address;
            else {
                return ServerAddresses.tcp8815Address;
            }
        }

        String address;
        if (isRemoteMode()) {
            address = ServerAddresses.tcp8806Address;
        } else {
            address = ServerAddresses.tcp8805Address;
        }
        return address;
    }

    public String getConnectString() {
        // Fixed connection string chosen only by isRemoteMode. Unlike getServerAddress, it ignores
        // whether the module is cloud-capable.
        if (this.isRemoteMode()) {
            return "TCP,8806,wifi-ctr.magichue.net";
        } else {
            return "TCP,8805,wifi.magichue.net";
        }
    }

    public static boolean isSupportedModule(String moduleId) {
        // Builds a temporary module type only to ask isSupportedLocal, without touching any
        // instance.
        return ModuleTypeFactory.createModuleType(moduleId).isSupportedLocal();
    }

    public boolean isModuleRegistered() {
        return moduleType.isSupportedLocal();
    }

    public abstract boolean isOnline();

    public abstract int getIconRes();

    public String getDisplayStatus() {
        // Fixed modules always show the unknown-device label, before any connection state is
        // looked at.
        if (isFixedModule(this.getModuleType())) {
            return App.getInstance().getString(R.string.unknown_device);
        }
        String statusText;
        if (getConnectionStatus() == ConnectionStatus.Connecting) {
            statusText = App.getInstance().getString(R.string.setup_connecting);
        } else if (getConnectionStatus() == ConnectionStatus.OffLine) {
            // In the offline branch, the local state gives the reason: not found shows Offline and
            // failed shows ConnectFailed.
            if (this.localStatus == ConnectionStatusLocal.LocalNotFound) {
                statusText = App.getInstance().getString(R.string.main_list_Offline);
            } else if (this.localStatus == ConnectionStatusLocal.LocalFailed) {
                statusText = App.getInstance().getString(R.string.main_list_ConnectFailed);
            } else {
                statusText = App.getInstance().getString(R.string.main_list_Connecting);
            }
        } else statusText = getStatusText();

        return statusText;
    }

    /**
     * Masking undoes sign extension of the stored bytes. For example, red set to 200 by
     * setRgbColor is stored as -56 and reads back as 200.
     */
    public int getRgbColor() {
        if (deviceState == null) {
            return 0;
        }
        return Color.rgb(
                deviceState.red & 0xff,
                deviceState.green & 0xff,
                deviceState.blue & 0xff);
    }

    public abstract String getDisplayName();

    public int getWarmLevel() {
        if (deviceState == null) {
            return 0;
        }
        // Same mask as getRgbColor, so results are always 0 to 255.
        return (int) (deviceState.warmLevel & 0xff);
    }

    public int getCctLevel() {
        if (deviceState == null) {
            return 0;
        }
        return (int) (deviceState.cctLevel & 0xff);
    }

    /**
     * Like the other colour setters, it stamps modeFlag 97 and narrows to a byte without touching
     * power or the listener. Values above 255 wrap, so 300 is stored and read back as 44.
     */
    public void setWarmLevel(int level) {
        if (deviceState == null) {
            return;
        }
        deviceState.modeFlag = 97;
        deviceState.warmLevel = (byte) level;
    }

    public void setCctLevel(int level) {
        if (deviceState == null) {
            return;
        }
        deviceState.modeFlag = 97;
        deviceState.cctLevel = (byte) level;
    }

    /**
     * Alpha is dropped; only the red, green and blue components are stored.
     */
    public void setRgbColor(int rgb) {
        if (deviceState == null) {
            return;
        }
        deviceState.modeFlag = 97;
        int r = Color.red(rgb);
        int g = Color.green(rgb);
        int b = Color.blue(rgb);
        deviceState.red = (byte) r;
        deviceState.green = (byte) g;
        deviceState.blue = (byte) b;
    }

    public void setCctValues(int warm, int cool) {
        if (deviceState == null) {
            return;
        }
        deviceState.modeFlag = 97;
        deviceState.warmLevel = (byte) warm;
        deviceState.cctLevel = (byte) cool;
    }

    /**
     * Sets the raw mode, then powers the device on through setPowerOn, which notifies the
     * listener, unless the subclass reports its state locked.
     */
    public void setModeByte(byte modeByte) {
        if (deviceState == null) {
            return;
        }
        deviceState.modeFlag = modeByte;
        if (!isStateLocked()) {
            setPowerOn(true);
        }
    }

    public boolean isPowerOn() {
        if (deviceState == null) {
            return false;
        }
        return deviceState.isPowerOn();
    }

    /**
     * The only method that calls the StateListener. With no state, it does nothing, not even the
     * callback.
     */
    public void setPowerOn(boolean power) {
        if (deviceState == null) {
            return;
        }
        deviceState.setPowerOn(power);
        if (stateListener != null) {
            stateListener.onPowerChanged(power);
        }
    }

    /**
     * True on an exact type match, or when the mask is nonzero and holds every bit of the
     * argument. For example, mask 0x06 gives true for 0x04 and false for 0x05. A zero mask allows
     * only the exact match.
     */
    public boolean hasCapability(int deviceType) {
        return (this.getDeviceType() == deviceType)
                || (((this.getCapabilityMask() & deviceType) == deviceType) && (this.getCapabilityMask() != 0));
    }

    public abstract int getCapabilityMask();

    public String getCustomName() {
        return customName;
    }

    public void setCustomName(String customName) {
        this.customName = customName;
    }

    /**
     * A non-empty custom name wins. Otherwise the result is the display name plus characters 6 to
     * 11 of the MAC, so ABCDEFGHIJKL gives "<display name> GHIJKL".
     */
    public String getName() {
        if (!TextUtils.isEmpty(this.customName)) {
            return this.customName;
        }
        String subId = this.macAddress.substring(6, 12);
        return this.getDisplayName() + " " + subId;
    }

    public void setIpAddress(String ipAddress) {
        this.ipAddress = ipAddress;
    }

    public String getIpAddress() {
        return ipAddress;
    }

    public String getBrightnessLabel() {
        // The base version ignores the stored brightness and always shows 100%.
        return App.getInstance().getString(R.string.str_Brightness) + "100%";
    }

    /**
     * An empty list counts as not ready. Otherwise every device must report isOnline.
     */
    public static boolean areAllReady(ArrayList<BaseDeviceInfo> list) {
        if (list.size() == 0) {
            return false;
        }
        for (BaseDeviceInfo i : list) {
            if (!i.isOnline()) {
                return false;
            }
        }
        return true;
    }

    public static boolean isFixedModule(BaseModuleType moduleType) {
        // Three exact HF-LPB100 IDs, plus any ID that starts with HF-A11.
        String moduleId = moduleType.moduleId;
        return "HF-LPB100-ZJ002".equals(moduleId) || "HF-LPB100-ZJ001".equals(moduleId)
                || "HF-LPB100-ZJ011".equals(moduleId) || moduleId.startsWith("HF-A11");
    }

    public static ArrayList<BaseDeviceInfo> filterLocalOnline(ArrayList<BaseDeviceInfo> all) {
        ArrayList<BaseDeviceInfo> result = new ArrayList<>();
        for (BaseDeviceInfo info : all) {
            // Uses the folded status, so a device connected both locally and remotely lands here
            // and never in filterRemoteOnly.
            if (info.getConnectionStatus() == BaseDeviceInfo.ConnectionStatus.OnLineLocal) {// 本地连接
                result.add(info);
            }
        }
        return result;
    }

    public static ArrayList<BaseDeviceInfo> filterRemoteOnly(ArrayList<BaseDeviceInfo> all) {
        ArrayList<BaseDeviceInfo> result = new ArrayList<>();
        for (BaseDeviceInfo info : all) {
            if (info.getConnectionStatus() == BaseDeviceInfo.ConnectionStatus.OnLineRemoteOnly) {
                result.add(info);
            }
        }
        return result;
    }

    /**
     * Works in two passes: first the first device that is locally Connected, otherwise the first
     * that is remotely online. Returns null for a null or empty list or when nothing matches. It
     * reads the raw fields, so a device still connecting locally but online remotely can win the
     * second pass.
     */
    public static BaseDeviceInfo pickActiveDevice(ArrayList<BaseDeviceInfo> all) {
        BaseDeviceInfo device = null;
        if (all != null && all.size() > 0) {
            for (BaseDeviceInfo dev : all) {
                if (dev.localStatus == ConnectionStatusLocal.LocalConnected) {
                    device = dev;
                    break;
                }
            }

            if (device == null) {
                for (BaseDeviceInfo dev : all) {
                    if (dev.remoteStatus == ConnectionStatusRemote.RemoteOnLine) {
                        device = dev;
                        break;
                    }
                }
            }
        }
        return device;
    }
}
