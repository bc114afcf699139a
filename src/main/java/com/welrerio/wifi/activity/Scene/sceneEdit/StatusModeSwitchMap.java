/*
 * A lookup table from BaseDeviceInfo.StatusModeType ordinals to small case numbers, built once
 * when the class loads. CCT maps to 1, RGB to 2, Cool to 3, Warm to 4 and RGB_W_Both to 5; every
 * other constant stays 0.
 */
package com.welrerio.wifi.activity.Scene.sceneEdit;

import com.welrerio.wifi.Device.BaseDeviceInfo;

class StatusModeSwitchMap {

    static final int[] map;

    static
    {

        map = new int[BaseDeviceInfo.StatusModeType.values().length];

        // Each entry sits in its own try. A constant missing from the enum at run time raises
        // NoSuchFieldError, which leaves only that entry at 0 instead of failing class
        // initialisation.
        try { map[BaseDeviceInfo.StatusModeType.StatusModeType_CCT.ordinal()] = 1; } catch (final NoSuchFieldError ignored) { }

        try { map[BaseDeviceInfo.StatusModeType.StatusModeType_RGB.ordinal()] = 2; } catch (final NoSuchFieldError ignored) { }

        try { map[BaseDeviceInfo.StatusModeType.StatusModeType_Cool.ordinal()] = 3; } catch (final NoSuchFieldError ignored) { }

        try { map[BaseDeviceInfo.StatusModeType.StatusModeType_Warm.ordinal()] = 4; } catch (final NoSuchFieldError ignored) { }

        try { map[BaseDeviceInfo.StatusModeType.StatusModeType_RGB_W_Both.ordinal()] = 5; } catch (final NoSuchFieldError ignored) { }

    }

}
