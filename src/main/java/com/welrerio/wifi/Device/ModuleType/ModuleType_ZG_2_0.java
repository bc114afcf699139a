/*
 * Module type for "AK001-ZJ21" strings. It parses a one-character variant and a numeric version,
 * always claims local, network and OTA support, and decides cloud support from the variant and
 * version.
 */
package com.welrerio.wifi.Device.ModuleType;

import android.text.TextUtils;

public class ModuleType_ZG_2_0 extends BaseModuleType {
    public ModuleType_ZG_2_0(String moduleString) {
        super(moduleString);
        // Index 10 follows the ten-character "AK001-ZJ21" prefix. Example: "AK001-ZJ2105" gives
        // variant "0" and version 5. A non-numeric tail makes parseInt throw.
        this.variant = moduleString.substring(10, 11);
        String str = moduleString.substring(11);
        // An empty tail leaves version at the value it inherits.
        if (!TextUtils.isEmpty(str)) {
            this.version = Integer.parseInt(str);
        }
    }

    @Override
    public boolean isVariantOne() {
        return this.variant.equalsIgnoreCase("1");
    }

    @Override
    public boolean isSupportedLocal() {
        return true;
    }

    @Override
    public boolean isCloudCapable() {
        // Cloud support holds for variant "1" at any version, or for variant "0" from version 1
        // up.
        return (this.variant.equalsIgnoreCase("0") && this.version >= 1) || isVariantOne();
    }

    @Override
    public boolean isNetworkReady() {
        return true;
    }

    @Override
    public boolean isOtaCapable() {
        return true;
    }

    @Override
    public boolean isLegacyProtocol() {
        return false;
    }
}
