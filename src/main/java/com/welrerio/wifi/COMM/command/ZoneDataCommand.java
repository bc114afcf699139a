/*
 * Encodes an effect of up to 32 steps into one packet, choosing per item between a 291-byte layout
 * with nine bytes per slot and a 323-byte layout that adds a tenth byte for section flag and
 * direction. Both static builders walk 32 slots, fill unused ones with a 0x0F marker and zeros,
 * and end with 0x0F and a checksum. The constructor calls the chosen builder once per device.
 */
package com.welrerio.wifi.COMM.command;

import android.graphics.Color;

import com.welrerio.wifi.Data.model.EffectItem;
import com.welrerio.wifi.Data.model.SymphonyStep;
import com.welrerio.wifi.Device.BaseDeviceInfo;

import java.util.ArrayList;

public class ZoneDataCommand extends CommandBatch {
    public ZoneDataCommand(ArrayList<BaseDeviceInfo> devices, EffectItem item) {
        entries = new ArrayList<>();
        for(BaseDeviceInfo device : devices) {
            Entry entry = new Entry();
            entry.device = device;
            entry.data = buildZonePacketFor(item, device);
            entries.add(entry);
        }
    }

    /**
     * The layout is 1 + 32×9 + 2 = 291 bytes: the header, then per slot 0xF0, type, speed and two
     * RGB triples, then 0x0F at index 289 and the checksum at 290.
     */
    public static byte[] buildZonePacket(EffectItem item) {
        byte[] cmd = new byte[291];
        int key = 0;
        cmd[key++] = 0x51;
        // Exactly 32 slots are written, and steps past the 32nd are ignored. Each action must be a
        // SymphonyStep or the cast throws.
        for(int i = 0; i < 32; ++i) {
            if(i < item.getActions().size()) {
                SymphonyStep step = (SymphonyStep) item.getActions().get(i);
                int b1 = step.getForegroundColor();
                int b2 = step.getBackgroundColor();

                cmd[key++] = (byte) 0xF0;
                cmd[key++] = (byte) step.getType();
                cmd[key++] = (byte) step.getSpeed();
                cmd[key++] = (byte) Color.red(b1);
                cmd[key++] = (byte) Color.green(b1);
                cmd[key++] = (byte) Color.blue(b1);
                cmd[key++] = (byte) Color.red(b2);
                cmd[key++] = (byte) Color.green(b2);
                cmd[key++] = (byte) Color.blue(b2);
            } else {
                // unused step slot
                cmd[key++] = 0x0F;
                cmd[key++] = 0x00;
                cmd[key++] = 0x00;
                cmd[key++] = 0x00;
                cmd[key++] = 0x00;
                cmd[key++] = 0x00;
                cmd[key++] = 0x00;
                cmd[key++] = 0x00;
                cmd[key++] = 0x00;
            }
        }
        cmd[key++] = (byte) 0x0F;
        // key has reached 290 here, so this write and the index cmd.length - 1 name the same byte.
        cmd[key++] = CommandBuilder.computeChecksum(cmd, cmd.length - 1);
        return cmd;
    }

    private byte[] buildZonePacketFor(EffectItem item, BaseDeviceInfo info) {
        // The item's enabled flag picks the layout; a disabled item gets the shorter form, which
        // has no direction bytes.
        return item.isEnabled() ? buildExtendedZonePacket(item) : buildZonePacket(item);
    }

    public static byte[] buildExtendedZonePacket(EffectItem item) {
        // The layout is 1 + 32×10 + 2 = 323 bytes, with the tenth byte of each slot holding the
        // section flag and the direction.
        byte[] cmd = new byte[323];
        int key = 0;
        cmd[key++] = 0x51;
        for(int i = 0; i < 32; ++i) {
            if(i < item.getActions().size()) {
                SymphonyStep step = (SymphonyStep) item.getActions().get(i);
                int b1 = step.getForegroundColor();
                int b2 = step.getBackgroundColor();

                // A used slot ends with the flag-and-direction byte after the two triples; an
                // enabled step with direction 2 gives 0x82, and a disabled one gives 0x02.
                cmd[key++] = (byte) 0xF0;
                cmd[key++] = (byte) step.getType();
                cmd[key++] = (byte) step.getSpeed();
                cmd[key++] = (byte) Color.red(b1);
                cmd[key++] = (byte) Color.green(b1);
                cmd[key++] = (byte) Color.blue(b1);
                cmd[key++] = (byte) Color.red(b2);
                cmd[key++] = (byte) Color.green(b2);
                cmd[key++] = (byte) Color.blue(b2);

                // The section flag sets the top bit. A direction of 0x80 or more overlaps it,
                // because the two are added, not masked.
                cmd[key++] = (byte) ((step.isEnabled() ? 0x80 : 0x00) + step.getDirection());
            } else {
                // unused step slot
                cmd[key++] = 0x0F;
                cmd[key++] = 0x00;
                cmd[key++] = 0x00;
                cmd[key++] = 0x00;
                cmd[key++] = 0x00;
                cmd[key++] = 0x00;
                cmd[key++] = 0x00;
                cmd[key++] = 0x00;
                cmd[key++] = 0x00;
                cmd[key++] = 0x00;
            }
        }
        cmd[key++] = (byte) 0x0F;
        // The 0x0F trailer sits at 321 and the checksum at 322, the last index.
        cmd[key++] = CommandBuilder.computeChecksum(cmd, cmd.length - 1);
        return cmd;
    }
}
