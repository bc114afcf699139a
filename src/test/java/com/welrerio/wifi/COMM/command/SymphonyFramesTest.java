/*
 * Checks the custom symphony frames built by ZoneDataCommand, and the IC type lookup.
 * buildZonePacket gives the classic frame of 32 nine-byte slots. For device type 0xa2 with the
 * item enabled, the command's entry instead holds 32 ten-byte slots. SymphonyICTypeItem.findByType
 * searches only the table it is handed, so the same number can name different chips or nothing.
 */
package com.welrerio.wifi.COMM.command;

import android.graphics.Color;

import com.welrerio.wifi.Data.model.EffectItem;
import com.welrerio.wifi.Device.BaseDeviceInfo;
import com.welrerio.wifi.Device.DeviceFactory;
import com.welrerio.wifi.Data.model.SymphonyStep;
import com.welrerio.wifi.Model.SymphonyICTypeItem;
import com.welrerio.wifi.dao.SymphonyHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/** The custom symphony frame and the IC type tables. */
@RunWith(RobolectricTestRunner.class)
public class SymphonyFramesTest {

    /**
     * The section flag is passed both to the constructor and to setEnabled.
     */
    static SymphonyStep step(int type, int speed, int fore, int back, boolean section, int direction) {
        SymphonyStep s = new SymphonyStep(section);
        s.setType(type);
        s.setSpeed(speed);
        s.setForegroundColor(fore);
        s.setBackgroundColor(back);
        s.setEnabled(section);
        s.setDirection(direction);
        return s;
    }

    /**
     * Returns the low byte of the unsigned sum of the first n bytes, the same value the frames
     * carry as their checksum.
     */
    static int sum(byte[] b, int n) {
        int s = 0;
        for (int i = 0; i < n; i++) s += b[i] & 0xFF;
        return s & 0xFF;
    }

    @Test
    public void zoneFrameHoldsThirtyTwoSlots() {
        EffectItem item = new EffectItem();
        ArrayList<SymphonyStep> steps = new ArrayList<>();
        for (int i = 0; i < 33; i++) steps.add(step(5, 80, Color.RED, Color.BLUE, true, 1));
        item.setActions(steps);

        // classic: 0x51, 32 slots of 9 bytes (the 33rd step is dropped), 0x0F, checksum
        byte[] classic = ZoneDataCommand.buildZonePacket(item);
        // The length is 291 = one command byte + 32 × 9 slot bytes + 0x0F + checksum. The 33rd
        // step therefore finds no room.
        assertEquals(291, classic.length);
        assertEquals(0x51, classic[0]);
        // The expected slot is 0xF0, type 5, speed 80, foreground red as FF 00 00, and background
        // blue as 00 00 FF. Checking slot index 31 shows that the 32nd slot is still filled.
        byte[] slot = {(byte) 0xF0, 5, 80, (byte) 0xFF, 0, 0, 0, 0, (byte) 0xFF};
        for (int i = 0; i < 9; i++) assertEquals(slot[i], classic[1 + 31 * 9 + i]);
        assertEquals(0x0F, classic[289]);
        assertEquals(sum(classic, 290), classic[290] & 0xFF);

        // new strips: 10-byte slots whose last byte is the section flag plus the direction
        item.setEnabled(true);
        // Only the first step is kept, so the other 31 slots must come out empty.
        steps.subList(1, 33).clear();
        ArrayList<BaseDeviceInfo> devices = new ArrayList<>();
        devices.add(DeviceFactory.createDevice(0xa2, null));
        byte[] extended = new ZoneDataCommand(devices, item).entries.get(0).data;
        assertEquals(323, extended.length);
        // 0x81 is the first slot's last byte: section flag 0x80 plus direction 1.
        assertEquals((byte) 0x81, extended[10]);
        // an empty slot: 0x0F and nine zeros
        assertEquals(0x0F, extended[11]);
        for (int i = 12; i < 21; i++) assertEquals(0, extended[i]);
        assertEquals(sum(extended, 322), extended[322] & 0xFF);
    }

    @Test
    public void icTypeIsFoundByItsNumberInItsOwnTable() {
        // Number 4 in table 2 is WS2812B.
        assertEquals("WS2812B", SymphonyICTypeItem.findByType(4, SymphonyHelper.getIcTypes(2)).getName());
        // number 8 names another chip in the newer table, and the short table stops at 6
        assertEquals("LB1914", SymphonyICTypeItem.findByType(8, SymphonyHelper.getIcTypes(2)).getName());
        // The extended table for type 0xa2 maps 8 to WS2815 but has no entry for 12, so that
        // lookup returns null.
        assertEquals("WS2815", SymphonyICTypeItem.findByType(8, SymphonyHelper.getExtendedIcTypes(0xa2)).getName());
        assertNull(SymphonyICTypeItem.findByType(8, SymphonyHelper.getIcTypes(1)));
        assertNull(SymphonyICTypeItem.findByType(12, SymphonyHelper.getExtendedIcTypes(0xa2)));
    }
}
