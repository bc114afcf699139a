/*
 * Module type for HF-LPB100 ids. Like HF-A11, it needs command mode and has neither cloud nor
 * variant-one support, but it does take local socket settings and firmware updates over the air.
 * Each answer is a constant.
 */
package com.welrerio.wifi.Device.ModuleType;

/**
 * HF-LPB100 modules: AT commands go through command mode; their firmware can be updated.
 */
public class ModuleType_HF_LPB100 extends BaseModuleType {
    public ModuleType_HF_LPB100(String moduleString) {
        super(moduleString);
    }

    @Override
    public boolean isVariantOne() {
        return false;
    }

    @Override
    public boolean isSupportedLocal() {
        return true;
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
        return true;
    }

    @Override
    public boolean isLegacyProtocol() {
        return true;
    }
}
