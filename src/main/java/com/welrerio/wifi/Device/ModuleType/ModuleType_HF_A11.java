package com.welrerio.wifi.Device.ModuleType;

/**
 * HF-A11 modules: the oldest fixed modules; AT commands go through command mode and nothing
 * else is supported.
 */
public class ModuleType_HF_A11 extends BaseModuleType {
    /**
     * Every capability is false except the legacy protocol, so each AT command needs command mode
     * first.
     */
    public ModuleType_HF_A11(String moduleString) {
        super(moduleString);
    }

    @Override
    public boolean isVariantOne() {
        return false;
    }

    @Override
    public boolean isSupportedLocal() {
        return false;
    }

    @Override
    public boolean isCloudCapable() {
        return false;
    }

    @Override
    public boolean isNetworkReady() {
        return false;
    }

    @Override
    public boolean isOtaCapable() {
        return false;
    }

    @Override
    public boolean isLegacyProtocol() {
        return true;
    }
}
