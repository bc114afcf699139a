package com.welrerio.wifi.Device.ModuleType;

import java.io.Serializable;

/**
 * What a Wi-Fi module can do, judged from the module id string it reports (for example
 * "HF-LPB100-ZJ002" or "AK001-ZJ2101"). ModuleTypeFactory picks the subclass by prefix.
 */
public abstract class BaseModuleType implements Serializable {
    /** The full module id string the module reported. */
    public String moduleId;
    /** Variant character of AK001-ZJ21 modules; empty for the others. */
    protected String variant = "";
    /** Firmware version number of AK001-ZJ21 modules; 0 for the others. */
    protected int version = 0;

    /**
     * Stores the reported id string as given. No parsing or null check happens here, so a null
     * passed in stays null. The capability answers come only from the subclass methods, never from
     * this string.
     */
    public BaseModuleType(String moduleId) {
        this.moduleId = moduleId;
    }

    /** Variant 1 of the module; it answers the identify query after setup. */
    public abstract boolean isVariantOne();

    /** The module takes the local socket settings, so its full socket info can be read. */
    public abstract boolean isSupportedLocal();

    /** The module works with the newer cloud servers and reports its log over TCP. */
    public abstract boolean isCloudCapable();

    /** The module can join any router network, 5 GHz warnings are not needed. */
    public abstract boolean isNetworkReady();

    /** The module firmware can be updated over the air. */
    public abstract boolean isOtaCapable();

    /** HF modules: AT commands need the "HF-A11ASSISTHREAD" handshake (command mode) first. */
    public abstract boolean isLegacyProtocol();
}
