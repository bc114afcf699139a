/*
 * Turns one brightness level into a batch of per-device commands. The constructor walks the device
 * list and asks buildBrightnessCommand for each device's bytes, then stores the device and its
 * bytes together as an Entry. The CommandBuilder frame depends on the device type and, for type
 * 0x25, on the wiring type. So devices in one batch can receive different frames for the same
 * level.
 */
package com.welrerio.wifi.COMM.command;

import com.welrerio.wifi.Device.BaseDeviceInfo;

import java.util.ArrayList;

public class BrightnessBatch extends CommandBatch
{
    /**
     * Entries follow the order of the devices list, and an empty list yields an empty batch.
     */
    public BrightnessBatch(ArrayList<BaseDeviceInfo> devices, int brightness)
    {
        super();
        entries = new ArrayList<CommandBatch.Entry>();
        for (BaseDeviceInfo baseDeviceInfo : devices)
        {
            Entry entry = new CommandBatch.Entry();
            entry.device = baseDeviceInfo;
            entry.data = buildBrightnessCommand(brightness, baseDeviceInfo);
            entries.add(entry);
        }
    }

    /**
     * Checks run top to bottom and the first match wins, so isSpecialType is only asked about
     * types other than 0x44 and 0x54. Colour-channel frames get the level copied into every
     * channel. For example, level 128 becomes 128,128,128 for types 0x33, 0x8, 0x4, 0xa1, 0x6 and
     * any type not listed.
     */
    private byte[] buildBrightnessCommand(int brightness, BaseDeviceInfo device)
    {
        if (device.getDeviceType() == 0x44 ||
                device.getDeviceType() == 0x54)
        {
            return CommandBuilder.buildChannelCommand(brightness, brightness, brightness, 0, false);
        }

        if (BaseDeviceInfo.isSpecialType(device.getDeviceType()))
        {
            return CommandBuilder.buildBrightnessCommand(0, brightness, false);
        }

        if (device.getDeviceType() == 0x25)
        {
            // Wiring 1 puts the level into all five RGBW arguments. Wirings 2 and 5, and any value
            // not tested below, end in the plain brightness frame with 0 as its first argument.
            if (device.getWiringType() == 1)
            {
                return CommandBuilder.buildRGBWCommand(
                        brightness, brightness, brightness, brightness, brightness, false
                );
            }
            if (device.getWiringType() == 2)
            {
                return CommandBuilder.buildBrightnessCommand(0, brightness, false);
            }
            if (device.getWiringType() == 3 || device.getWiringType() == 4 || device.getWiringType() == 6)
            {
                return CommandBuilder.buildCCTCommand(brightness, brightness, brightness, false);
            }
            if (device.getWiringType() == 5)
            {
                return CommandBuilder.buildBrightnessCommand(0, brightness, false);
            }
            return CommandBuilder.buildBrightnessCommand(0, brightness, false);
        }

        if (device.getDeviceType() == 0x33 || device.getDeviceType() == 0x8)
        {
            return CommandBuilder.buildRGBCommand(brightness, brightness, brightness, 0, false);
        }

        if (device.getDeviceType() == 0x52 || device.getDeviceType() == 0x62)
        {
            return CommandBuilder.buildCCTWithPower(0, brightness, true, 0.3f, false);
        }

        // These types take a fraction instead of 0..255: brightness 255 gives 1.0 and 51 gives
        // 0.2. Nothing here clamps a value outside 0..255 before the division.
        if (device.getDeviceType() == 0x21 || device.getDeviceType() == 0x41)
        {
            float s = (float) brightness / 255.0f;
            return CommandBuilder.buildWhiteCommandWithPower(s, true, 0.3f, false);
        }

        if (device.getDeviceType() == 0x4)
        {
            return CommandBuilder.buildRGBCommand(brightness, brightness, brightness, 0, false);
        }

        if (device.getDeviceType() == 0xa1)
        {
            return CommandBuilder.buildRGBCommand(brightness, brightness, brightness, 0, false);
        }

        if (device.getDeviceType() == 0x7)
        {
            return CommandBuilder.buildBrightnessCommand(0, brightness, false);
        }

        if (device.getDeviceType() == 0x6)
        {
            return CommandBuilder.buildRGBCommand(brightness, brightness, brightness, 0, false);
        }

        if (device.getDeviceType() == 0x9)
        {
            return CommandBuilder.buildWarmWhiteCommand(brightness, 0.3f);
        }

        // Fallback for every device type not matched above.
        return CommandBuilder.buildRGBCommand(brightness, brightness, brightness, 0, false);
    }
}
