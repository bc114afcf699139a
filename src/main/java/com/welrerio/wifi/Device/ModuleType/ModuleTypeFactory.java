/*
 * Picks a module class by checking the start of the module string in order. A string that matches
 * no prefix, including other "AK001-ZJ2" forms, falls back to ModuleType_ZG_OLD.
 */
package com.welrerio.wifi.Device.ModuleType;

public class ModuleTypeFactory {
    public static BaseModuleType createModuleType(String str) {
        if (str.startsWith("HF-LPB100")) {
            return new ModuleType_HF_LPB100(str);
        }

        if (str.startsWith("HF-A11")) {
            return new ModuleType_HF_A11(str);
        }

        if (str.startsWith("AK001-ZJ21")) {
            return new ModuleType_ZG_2_0(str);
        }

        return new ModuleType_ZG_OLD(str);
    }

}
