/*
 * Builds a batch of per-device commands from a color value and a brightness, choosing a
 * CommandBuilder frame by device type and, for type 0x25, by wiring type. Several branches treat
 * brightness as a point on a colour-temperature scale. The value is mapped into 2000..9000 and
 * turned into an ARGB colour by ColorMath.temperatureToColor. android.graphics.Color then splits
 * that colour into red, green and blue, which are framed as channel, RGB or CCT data.
 */
package com.welrerio.wifi.COMM.command;

import android.graphics.Color;

import common.graphics.color.ColorMath;
import com.welrerio.wifi.Device.BaseDeviceInfo;

import java.util.ArrayList;

public class ColorBatch extends CommandBatch
{
    /**
     * One Entry per device in list order. The same color and brightness are used for all devices,
     * and the frame chosen per device decides how each value is read.
     */
    public ColorBatch(ArrayList<BaseDeviceInfo> devices, int color, int brightness)
    {
        super();
        entries = new ArrayList<CommandBatch.Entry>();
        for (BaseDeviceInfo baseDeviceInfo : devices)
        {
            Entry entry = new CommandBatch.Entry();
            entry.device = baseDeviceInfo;
            entry.data = buildColorCommand(color, brightness, baseDeviceInfo);
            entries.add(entry);
        }
    }

    private byte[] buildColorCommand(int color, int brightness, BaseDeviceInfo device)
    {
        // Types without a warm/cool channel get the value mapped from 0..255 into 2000..9000 and sent as RGB
        if (device.getDeviceType() == 0x44 ||
                device.getDeviceType() == 0x54)
        {
            // The int cast drops any fraction of the mapped temperature before it is converted to
            // a colour.
            int v = (int) ColorMath.mapRange(0.0f, 255.0f, 2000.0f, 9000.0f, brightness);
            int c = ColorMath.temperatureToColor(v);
            return CommandBuilder.buildChannelCommand(Color.red(c), Color.green(c), Color.blue(c), 0, false);
        }

        if (BaseDeviceInfo.isSpecialType(device.getDeviceType()))
        {
            // Here color goes in as the first argument, where BrightnessBatch passes 0 for the
            // same device types.
            return CommandBuilder.buildBrightnessCommand(color, brightness, false);
        }

        if (device.getDeviceType() == 0x25)
        {
            if (device.getWiringType() == 1)
            {
                // Wiring 1 adds the two inputs and sends the sum in both argument slots. For
                // example, color 40 and brightness 100 give 140 and 140. The sum is not capped in
                // this branch.
                int b = color + brightness;
                return CommandBuilder.buildBrightnessCommand(b, b, false);
            }
            if (device.getWiringType() == 2)
            {
                return CommandBuilder.buildBrightnessCommand(color, brightness, false);
            }
            if (device.getWiringType() == 3 || device.getWiringType() == 4 || device.getWiringType() == 6)
            {
                // Same temperature-to-colour conversion as the 0x44/0x54 branch, but sent as a CCT
                // frame.
                int v = (int) ColorMath.mapRange(0.0f, 255.0f, 2000.0f, 9000.0f, brightness);
                int c = ColorMath.temperatureToColor(v);
                return CommandBuilder.buildCCTCommand(Color.red(c), Color.green(c), Color.blue(c), false);
            }
            if (device.getWiringType() == 5)
            {
                return CommandBuilder.buildBrightnessCommand(color, brightness, false);
            }
            return CommandBuilder.buildBrightnessCommand(color, brightness, false);
        }

        if (device.getDeviceType() == 0x33 || device.getDeviceType() == 0x8)
        {
            int v = (int) ColorMath.mapRange(0.0f, 255.0f, 2000.0f, 9000.0f, brightness);
            int c = ColorMath.temperatureToColor(v);
            return CommandBuilder.buildRGBCommand(Color.red(c), Color.green(c), Color.blue(c), 0, false);
        }

        if (device.getDeviceType() == 0x52 || device.getDeviceType() == 0x62)
        {
            // color and brightness pass straight through as the two values, with the power flag
            // set to true.
            return CommandBuilder.buildCCTWithPower(color, brightness, true, 0.3f, false);
        }

        if (device.getDeviceType() == 0x21 || device.getDeviceType() == 0x41)
        {
            // Worked value: color 100 plus brightness 155 gives 1.0; sums above 255 are capped at 1.
            float s = Math.min(255, color + brightness) / 255.0f;
            return CommandBuilder.buildWhiteCommandWithPower(s, true, 0.3f, false);
        }

        if (device.getDeviceType() == 0x4)
        {
            int v = (int) ColorMath.mapRange(0.0f, 255.0f, 2000.0f, 9000.0f, brightness);
            int c = ColorMath.temperatureToColor(v);
            return CommandBuilder.buildRGBCommand(Color.red(c), Color.green(c), Color.blue(c), 0, false);
        }

        if (device.getDeviceType() == 0xa1)
        {
            int v = (int) ColorMath.mapRange(0.0f, 255.0f, 2000.0f, 9000.0f, brightness);
            int c = ColorMath.temperatureToColor(v);
            return CommandBuilder.buildRGBCommand(Color.red(c), Color.green(c), Color.blue(c), 0, false);
        }

        if (device.getDeviceType() == 0x9)
        {
            // Type 0x9 gets a ratio frame here, where BrightnessBatch sends it a warm-white frame.
            return CommandBuilder.buildRatioCommand(color, brightness, 0.3f);
        }

        // Types not matched above default to the CCT-with-power frame, whereas BrightnessBatch
        // defaults to an RGB frame.
        return CommandBuilder.buildCCTWithPower(color, brightness, true, 0.3f, false);
    }
}
