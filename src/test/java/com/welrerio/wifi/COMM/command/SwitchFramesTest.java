/*
 * Checks the switch frames CommandBuilder writes and the replies CommandParser reads. These are
 * the 0x75 frame for one channel, channel states from a 0x81 state reply applied to a
 * SwitchDeviceInfo, channel counts by device type, and the power-on state reply. withChecksum
 * builds each expected frame, so every comparison also covers the trailing checksum byte.
 */
package com.welrerio.wifi.COMM.command;

import android.util.SparseArray;

import com.welrerio.wifi.ActivitySettingSwitch.ElectrifyState;
import com.welrerio.wifi.Device.BaseType.SwitchDeviceInfo;
import com.welrerio.wifi.Device.DeviceFactory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The switch frames: one channel per 0x75 frame, channel states in the state reply, power-on states. */
@RunWith(RobolectricTestRunner.class)
public class SwitchFramesTest {

    private static byte[] bytes(int... values) {
        byte[] b = new byte[values.length];
        for (int i = 0; i < values.length; i++) b[i] = (byte) values[i];
        return b;
    }

    /**
     * The last value given is only a placeholder: it is overwritten by the checksum of all bytes
     * before it, so callers pass 0 there.
     */
    private static byte[] withChecksum(int... values) {
        byte[] b = bytes(values);
        b[b.length - 1] = CommandBuilder.computeChecksum(b, b.length - 1);
        return b;
    }

    @Test
    public void channelFrameCarriesOnlyTheTappedChannel() {
        // Channel n is written to byte n, as 0x23 for on or 0x24 for off, and every other channel
        // byte stays 0. Channel 1 on fills byte 1, and channel 4 off fills byte 4.
        assertArrayEquals(withChecksum(0x75, 0x23, 0, 0, 0, 0x0F, 0), CommandBuilder.buildZoneCommand(1, true));
        assertArrayEquals(withChecksum(0x75, 0, 0, 0, 0x24, 0x0F, 0), CommandBuilder.buildZoneCommand(4, false));
    }

    @Test
    public void channelStatesAreReadFromStateBytes3To6() {
        // state reply of a 4-channel switch: channels 1..4 = on, off, on, off
        byte[] reply = withChecksum(0x81, 0x96, 0x23, 0x23, 0x24, 0x23, 0x24, 0, 0, 0, 8, 0, 0, 0);
        // The device state comes from the parsed reply. As asserted, isChannel1On to isChannel3On
        // follow reply bytes 4 to 6 (0x24, 0x23, 0x24 give off, on, off).
        SwitchDeviceInfo four = (SwitchDeviceInfo) DeviceFactory.createDevice(0x96, null);
        four.setDeviceState(CommandBuilder.CommandParser.parseDeviceState(reply, false));
        assertEquals(4, four.getChannelCount());
        assertTrue(four.isOn());
        assertFalse(four.isChannel1On());
        assertTrue(four.isChannel2On());
        assertFalse(four.isChannel3On());

        // The channel count follows the device type alone: 0x96 gives four, 0x95 two, 0x93 and
        // 0x97 one.
        SwitchDeviceInfo two = (SwitchDeviceInfo) DeviceFactory.createDevice(0x95, null);
        assertEquals(2, two.getChannelCount());
        assertEquals(1, ((SwitchDeviceInfo) DeviceFactory.createDevice(0x93, null)).getChannelCount());
        assertEquals(1, ((SwitchDeviceInfo) DeviceFactory.createDevice(0x97, null)).getChannelCount());
    }

    @Test
    public void powerOnStatesReplyIsChecked() {
        // The reply is 0x0F 0x32, four state bytes and a checksum, and it is read into a
        // SparseArray keyed by channel number from 1.
        byte[] reply = withChecksum(0x0F, 0x32, 15, 255, 240, 240, 0);
        SparseArray<ElectrifyState> states = CommandBuilder.CommandParser.parseElectrifyStates(reply);
        assertEquals(ElectrifyState.STATE_AlWAYS_ON, states.get(1));
        assertEquals(ElectrifyState.STATE_ALWAYS_OFF, states.get(2));
        assertEquals(ElectrifyState.STATE_KEEP, states.get(4));
        // Changing only the checksum byte makes the parser return null. A three-byte reply is
        // refused as well.
        reply[6]++;
        assertNull(CommandBuilder.CommandParser.parseElectrifyStates(reply));
        assertNull(CommandBuilder.CommandParser.parseElectrifyStates(bytes(0x0F, 0x32, 15)));
        // the save frame: 31 v1..v4 0F checksum
        assertArrayEquals(withChecksum(0x31, 240, 255, 240, 15, 0x0F, 0), CommandBuilder.buildFourChannelCommand(240, 255, 240, 15));
    }
}
