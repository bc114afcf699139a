/*
 * Fallback module type for strings that no other prefix matched. It reports no variant, cloud, OTA
 * or legacy support. Local support and network readiness hold only for ids starting "AK001-ZJ2",
 * which covers ZJ2 ids that do not start "AK001-ZJ21".
 */
package com.welrerio.wifi.Device.ModuleType;

public class ModuleType_ZG_OLD extends BaseModuleType {
    public ModuleType_ZG_OLD(String moduleString) {
        super(moduleString);
    }

    @Override
    public boolean isVariantOne() {
        return false;
    }

    @Override
    public boolean isSupportedLocal() {
        return this.moduleId.startsWith("AK001-ZJ2");
    }

    @Override
    public boolean isCloudCapable() {
        return false;
    }

    @Override
    public boolean isNetworkReady() {
        return this.moduleId.startsWith("AK001-ZJ2");
    }

    @Override
    public boolean isOtaCapable() {
        return false;
    }

    @Override
    public boolean isLegacyProtocol() {
        return false;
    }
}
