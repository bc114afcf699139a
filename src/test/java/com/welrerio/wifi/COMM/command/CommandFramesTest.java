package com.welrerio.wifi.COMM.command;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Color;

import com.welrerio.wifi.Device.BaseDeviceInfo;
import com.welrerio.wifi.Device.DeviceFactory;
import com.welrerio.wifi.Device.DeviceState;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Collections;

/** The frames the command layer builds for the control jobs, byte for byte with their checksum. */
@RunWith(RobolectricTestRunner.class)
public class CommandFramesTest {

    /**
     * Each int keeps only its low 8 bits, so values such as 0xFF can be written without casts.
     */
    private static byte[] bytes(int... values) {
        byte[] b = new byte[values.length];
        for (int i = 0; i < values.length; i++) b[i] = (byte) values[i];
        return b;
    }

    /**
     * The list is mutable; a null second argument creates the device with no other data.
     */
    private static ArrayList<BaseDeviceInfo> device(int type) {
        return new ArrayList<>(Collections.singletonList(DeviceFactory.createDevice(type, null)));
    }

    @Test
    public void colourPowerAndModeFrames() {
        // Checksum = low byte of the sum: 0x31+0xFF+0x0F = 0x13F, sent as 0x3F.
        assertArrayEquals(bytes(0x31, 0xFF, 0, 0, 0, 0, 0x0F, 0x3F),
                new ColorCommand(device(0x33), Color.RED).entries.get(0).data);
        // On is 0x23 and off is 0x24; 0x71+0x23+0x0F = 0xA3.
        assertArrayEquals(bytes(0x71, 0x23, 0x0F, 0xA3), new DeviceStateCommand(device(0x33).get(0), true).entries.get(0).data);
        assertArrayEquals(bytes(0x71, 0x24, 0x0F, 0xA4), new DeviceStateCommand(device(0x33).get(0), false).entries.get(0).data);
        // Mode 0x25 at half speed: the speed runs from 31 (slow) to 1 (fast).
        assertArrayEquals(bytes(0x61, 0x25, 0x10, 0x0F, 0xA5), new BrightnessCommand(device(0x33), 0x25, 0.5f).entries.get(0).data);
    }

    @Test
    public void colourFrameFollowsTheDeviceType() {
        // RGB+CCT controllers take the 9-byte layout with 0xF0 in byte 6; 0x31+0xFF+0xF0+0x0F = 0x12F.
        assertArrayEquals(bytes(0x31, 0xFF, 0, 0, 0, 0, 0xF0, 0x0F, 0x2F),
                new ColorCommand(device(0x25), Color.RED).entries.get(0).data);
        // A dimmer has no colour channels: it gets no colour frame.
        assertNull(new ColorCommand(device(0x21), Color.RED).entries.get(0).data);
        // Its white level is warm plus cool, capped at full: 128+128 sends 0xFF, not 256 wrapped to 0.
        assertEquals(0xFF, new ColorBatch(device(0x41), 128, 128).entries.get(0).data[1] & 0xFF);
    }

    @Test
    public void stateReplyIsCheckedBeforeItIsRead() {
        // A 14-byte reply whose last byte is its checksum; byte 2 is 0x23, the same value as in
        // the on frame, and byte 7 is the green level.
        byte[] reply = bytes(0x81, 0x33, 0x23, 0x61, 0x21, 0x10, 0xFF, 0x80, 0x00, 0x00, 0x08, 0x00, 0xF0, 0);
        reply[13] = CommandBuilder.computeChecksum(reply, 13);
        DeviceState state = CommandBuilder.CommandParser.parseDeviceState(reply, false);
        assertTrue(state.isPowerOn());
        assertEquals(0x33, state.getDeviceType());
        // Both sides are cast to byte, so the check holds whether green is stored signed or not.
        assertEquals((byte) 0x80, (byte) state.green);

        byte[] corrupt = reply.clone();
        // Changing only the checksum makes the reply unreadable.
        corrupt[13]++;
        assertNull(CommandBuilder.CommandParser.parseDeviceState(corrupt, false));
        byte[] handshake = CommandBuilder.buildHandshakeCommand();
        assertArrayEquals(bytes(0x81, 0x8A, 0x8B, 0x96), handshake);
        // The 4-byte handshake is not a state reply and gives null.
        assertNull(CommandBuilder.CommandParser.parseDeviceState(handshake, false));
    }
}
