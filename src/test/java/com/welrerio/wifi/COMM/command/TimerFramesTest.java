/*
 * Sends each timer frame that CommandBuilder writes back through its CommandParser reader. reply()
 * turns a written frame into the device's list reply, so each parser sees the slots exactly as
 * they were written. The tests then check that every reader refuses a bad checksum, a wrong second
 * byte or a short reply. They also cover the clock reply, TimerDetailItem's week mask and one-shot
 * date, delay splitting, and DeviceQuery against a LedDeviceStandIn whose timer list is shorter
 * than asked for.
 */
package com.welrerio.wifi.COMM.command;

import com.welrerio.wifi.ActivityCMDTimerEditorDelay;
import com.welrerio.wifi.ActivityCMDTimerEditorDelay.DelayDuration;
import com.welrerio.wifi.COMM.command.CommandBuilder.CommandParser;
import com.welrerio.wifi.Model.CycleTimer;
import com.welrerio.wifi.Model.StatusInfo;
import com.welrerio.wifi.Model.TimerDetailItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.function.Function;

import app.wifi.led.ResultWrapper;
import standin.device.LedDeviceStandIn;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * Timer frames as the app writes them (0x21, 0x72, 0x61) read back from the device's reply layouts
 * (88, 94, 100, 58 and 56 bytes), their checks, the week-day bits, the clock reply and the delay
 * arithmetic.
 */
@RunWith(RobolectricTestRunner.class)
public class TimerFramesTest {

    /** The device's reply to a list query: 0F, the query byte, the written slots, 0, checksum. */
    private static byte[] reply(byte[] frame, int query) {
        // The reply has the frame's length. Frame bytes 1 to length−4 move up one place, the byte
        // before the checksum stays 0, and the checksum is recomputed. For an 88-byte frame, bytes
        // 1..84 land at 2..85, byte 86 is 0 and byte 87 is the checksum.
        byte[] b = new byte[frame.length];
        b[0] = 0x0F;
        b[1] = (byte) query;
        System.arraycopy(frame, 1, b, 2, frame.length - 4);
        b[b.length - 1] = CommandBuilder.computeChecksum(b, b.length - 1);
        return b;
    }

    /**
     * Index 0 is Sunday, as weekDaysAreBitsWithSundayHighest shows with its 0x80 bit.
     */
    private static boolean[] days(int... indexes) {
        boolean[] week = new boolean[7];
        for (int i : indexes) week[i] = true;
        return week;
    }

    /**
     * Every slot built here runs at 06:45 on days 1 and 5 and is active. Payload values not given
     * stay 0.
     */
    private static TimerDetailItem weekly(int action, int... payload) {
        TimerDetailItem t = new TimerDetailItem();
        t.setSchedule(6, 45, days(1, 5));
        t.action = action;
        byte[] p = new byte[5];
        for (int i = 0; i < payload.length; i++) p[i] = (byte) payload[i];
        t.payload1 = p[0];
        t.payload2 = p[1];
        t.payload3 = p[2];
        t.payload4 = p[3];
        t.payload5 = p[4];
        t.active = true;
        return t;
    }

    /**
     * Only the fields every layout carries are compared. payload4 and payload5 are checked
     * separately where a layout holds them.
     */
    private static void assertSlot(TimerDetailItem expected, TimerDetailItem actual) {
        assertTrue(actual.enabled);
        assertEquals(expected.hour, actual.hour);
        assertEquals(expected.minute, actual.minute);
        assertEquals(expected.weekMask, actual.weekMask);
        assertEquals(expected.action, actual.action);
        assertEquals(expected.payload1, actual.payload1);
        assertEquals(expected.payload2, actual.payload2);
        assertEquals(expected.payload3, actual.payload3);
    }

    private static ArrayList<TimerDetailItem> list(TimerDetailItem t) {
        ArrayList<TimerDetailItem> l = new ArrayList<>();
        l.add(t);
        return l;
    }

    @Test
    public void sixTimerFramesReadBack() {
        // 88 bytes: colour timer with warm white (V1)
        TimerDetailItem colour = weekly(0x61, 255, 128, 0, 40);
        byte[] frame = CommandBuilder.buildSixTimerCommand(list(colour), false);
        assertEquals(88, frame.length);
        assertEquals(0x21, frame[0]);
        ArrayList<TimerDetailItem> back = CommandParser.parseTimerListV1(reply(frame, 0x22));
        // The V1 reply always yields six slots. Only the first was written, so the second comes
        // back disabled.
        assertEquals(6, back.size());
        assertSlot(colour, back.get(0));
        assertEquals(40, back.get(0).payload4);
        assertTrue(back.get(0).active);
        assertFalse(back.get(1).enabled);

        // 88 bytes, symphony layout: the mode is a 16-bit word (V2)
        TimerDetailItem mode = weekly(0x0125, 80);
        // The action 0x0125 needs more than one byte, so matching it proves the V2 layout keeps
        // the whole word.
        back = CommandParser.parseTimerListV2(reply(CommandBuilder.buildTimerListWithIcon(list(mode), false), 0x22));
        assertSlot(mode, back.get(0));

        // 94 bytes: RGBCW with cool white (V4)
        TimerDetailItem cct = weekly(0x61, 0, 0, 0, 10, 200);
        frame = CommandBuilder.buildTimerListCommandV2(list(cct), false);
        assertEquals(94, frame.length);
        back = CommandParser.parseTimerListV4(reply(frame, 0x22));
        assertSlot(cct, back.get(0));
        // payload5 is a byte, so 200 reads back as (byte) 200, that is −56.
        assertEquals((byte) 200, back.get(0).payload5);

        // 58 bytes, no seconds (V3)
        TimerDetailItem digital = weekly(1, 1);
        frame = CommandBuilder.buildTimerListCommand(list(digital), false);
        assertEquals(58, frame.length);
        back = CommandParser.parseTimerListV3(reply(frame, 0x22));
        assertSlot(digital, back.get(0));
    }

    @Test
    public void switchTimerAndDelayFramesReadBack() {
        // 100 bytes, eight slots: channels 1..4 in action and payload1..3 (35 on, 36 off, 0 keep)
        TimerDetailItem channels = weekly(35, 0, 36, 35);
        // The same builder writes the timer list under command byte 0x21 and the delay list under
        // 0x72. parseTimerDetails reads both, from replies to queries 0x22 and 0x73.
        byte[] timers = CommandBuilder.buildEightTimerCommand(list(channels), (byte) 0x21, false);
        byte[] delays = CommandBuilder.buildEightTimerCommand(list(channels), (byte) 0x72, false);
        assertEquals(100, timers.length);
        assertEquals(0x72, delays[0]);
        ArrayList<TimerDetailItem> back = CommandParser.parseTimerDetails(reply(timers, 0x22));
        assertEquals(8, back.size());
        assertSlot(channels, back.get(0));
        // Eight slots come back, and the unwritten eighth one is disabled.
        assertFalse(back.get(7).enabled);
        assertSlot(channels, CommandParser.parseTimerDetails(reply(delays, 0x73)).get(0));
    }

    @Test
    public void cycleFrameReadsBack() {
        CycleTimer c = new CycleTimer();
        c.enabled = true;
        c.year = 26;
        c.month = 12;
        c.day = 24;
        c.hour = 18;
        c.minute = 5;
        c.action = 35;
        c.startHour = 7;
        c.startMinute = 30;
        c.afterAction = 36;
        c.afterHour = 0;
        c.afterMinute = 20;
        ArrayList<CycleTimer> cycles = new ArrayList<>();
        cycles.add(c);
        byte[] frame = CommandBuilder.buildFourTimerCommand(cycles);
        assertEquals(56, frame.length);
        // the period 7:30 goes as 450 minutes, high byte first
        assertArrayEquals(new byte[]{1, (byte) 0xC2}, Arrays.copyOfRange(frame, 9, 11));
        // The slot reply answers query 0x62, and its period is read back from the two-byte minute
        // count into startHour 7 and startMinute 30.
        CycleTimer back = CommandParser.parseTimerSlots(reply(frame, 0x62)).get(0);
        assertTrue(back.enabled);
        assertEquals(24, back.day);
        assertEquals(35, back.action);
        assertEquals(7, back.startHour);
        assertEquals(30, back.startMinute);
        assertEquals(36, back.afterAction);
        assertEquals(20, back.afterMinute);
    }

    @Test
    public void repliesWithBadChecksumHeaderOrLengthAreRejected() {
        ArrayList<TimerDetailItem> one = list(weekly(0x61, 1, 2, 3));
        // Each case pairs a valid reply with its reader, cast to Function so one loop can test
        // them all. The empty four-timer list shows that an all-empty frame still parses.
        List<Object[]> cases = Arrays.asList(
                new Object[]{reply(CommandBuilder.buildSixTimerCommand(one, false), 0x22), (Function<byte[], Object>) CommandParser::parseTimerListV1},
                new Object[]{reply(CommandBuilder.buildTimerListWithIcon(one, false), 0x22), (Function<byte[], Object>) CommandParser::parseTimerListV2},
                new Object[]{reply(CommandBuilder.buildTimerListCommand(one, false), 0x22), (Function<byte[], Object>) CommandParser::parseTimerListV3},
                new Object[]{reply(CommandBuilder.buildTimerListCommandV2(one, false), 0x22), (Function<byte[], Object>) CommandParser::parseTimerListV4},
                new Object[]{reply(CommandBuilder.buildEightTimerCommand(one, (byte) 0x21, false), 0x22), (Function<byte[], Object>) CommandParser::parseTimerDetails},
                new Object[]{reply(CommandBuilder.buildFourTimerCommand(new ArrayList<>()), 0x62), (Function<byte[], Object>) CommandParser::parseTimerSlots});
        for (Object[] c : cases) {
            byte[] good = (byte[]) c[0];
            @SuppressWarnings("unchecked")
            Function<byte[], Object> parse = (Function<byte[], Object>) c[1];
            String name = good.length + " bytes";
            assertNotNull(name, parse.apply(good));
            byte[] bad = good.clone();
            // Only the checksum is off by one, so a null result comes from the checksum check.
            bad[bad.length - 1]++;
            assertNull(name + " checksum", parse.apply(bad));
            bad = good.clone();
            // Byte 1 becomes 0x11 and the checksum is recomputed, so only the header check can
            // refuse this reply.
            bad[1] = 0x11;
            bad[bad.length - 1] = CommandBuilder.computeChecksum(bad, bad.length - 1);
            assertNull(name + " header", parse.apply(bad));
            // Dropping six bytes must be refused before any slot is read.
            assertNull(name + " short", parse.apply(Arrays.copyOf(good, good.length - 6)));
        }
    }

    @Test
    public void clockReplyGivesTheDeviceTime() {
        // 2026-12-13 17:45:05, a Sunday
        byte[] reply = {0x0F, 0x11, 0x14, 26, 12, 13, 17, 45, 5, 1, 0, 0};
        // The checksum is the low byte of the sum of all earlier bytes, as in the clock query
        // below: 0x11+0x1A+0x1B+0x0F = 0x55. The year byte is offset by 2000, and month byte 12
        // maps to Calendar.DECEMBER.
        reply[11] = CommandBuilder.computeChecksum(reply, 11);
        Calendar c = CommandParser.parseCalendar(reply);
        assertEquals(2026, c.get(Calendar.YEAR));
        assertEquals(Calendar.DECEMBER, c.get(Calendar.MONTH));
        assertEquals(13, c.get(Calendar.DAY_OF_MONTH));
        assertEquals(17, c.get(Calendar.HOUR_OF_DAY));
        assertEquals(45, c.get(Calendar.MINUTE));
        assertEquals(5, c.get(Calendar.SECOND));
        // A changed checksum makes parseCalendar return null.
        reply[11]++;
        assertNull(CommandParser.parseCalendar(reply));
        // the query is 11 1A 1B 0F checksum
        assertArrayEquals(new byte[]{0x11, 0x1A, 0x1B, 0x0F, 0x55}, CommandBuilder.buildSwitchCommand(false));
    }

    @Test
    public void weekDaysAreBitsWithSundayHighest() {
        // Day index i sets bit 1<<i, except index 0, which sets 0x80. So days 1 and 6 give 0x42,
        // and the full week gives 0x80|0x7E = 0xFE. A weekly schedule leaves year at 0.
        TimerDetailItem t = new TimerDetailItem();
        t.setSchedule(8, 0, days(0));
        assertEquals((byte) 0x80, t.weekMask);
        t.setSchedule(8, 0, days(1, 6));
        assertEquals(0x02 | 0x40, t.weekMask);
        assertEquals(0, t.year);
        t.setSchedule(8, 0, days(0, 1, 2, 3, 4, 5, 6));
        assertEquals((byte) 0xFE, t.weekMask);
        assertTrue(TimerDetailItem.allTrue(t.getWeekDays()));
        // getWeekDays reverses the mask: 0x22 gives days 1 and 5.
        t.weekMask = 0x02 | 0x20;
        assertArrayEquals(days(1, 5), t.getWeekDays());
        // no day: once, at the next 08:00
        t.setSchedule(8, 0, new boolean[7]);
        // The expected date is today's 08:00 if that is still ahead, otherwise tomorrow's. It is
        // stored with the year minus 2000 and a month counted from 1.
        Calendar next = Calendar.getInstance();
        next.set(Calendar.HOUR_OF_DAY, 8);
        next.set(Calendar.MINUTE, 0);
        next.set(Calendar.SECOND, 0);
        if (!next.after(Calendar.getInstance())) next.add(Calendar.DAY_OF_MONTH, 1);
        assertEquals(0, t.weekMask);
        assertEquals(next.get(Calendar.YEAR) - 2000, t.year);
        assertEquals(next.get(Calendar.MONTH) + 1, t.month);
        assertEquals(next.get(Calendar.DAY_OF_MONTH), t.day);
        assertTrue(t.isFuture());
    }

    @Test
    public void delayIsSplitIntoDaysHoursMinutes() {
        // 90061000 ms = 86400000 + 3600000 + 60000 + 1000, which is one day, one hour, one minute
        // and one second.
        DelayDuration d = ActivityCMDTimerEditorDelay.splitMillis(90061000L);
        assertEquals(Arrays.asList(1, 1, 1, 1), Arrays.asList(d.days, d.hours, d.minutes, d.seconds));
        // The extra 30 seconds keep minutes at 30 even if some milliseconds pass before
        // durationUntil reads the clock, so seconds are not compared.
        d = ActivityCMDTimerEditorDelay.durationUntil(System.currentTimeMillis() + 2 * 86400000L + 3 * 3600000L + 30 * 60000L + 30000L);
        assertEquals(Arrays.asList(2, 3, 30), Arrays.asList(d.days, d.hours, d.minutes));
        // a delay under a minute is refused
        DelayDuration none = new DelayDuration();
        // An all-zero duration counts as due soon. One minute does not.
        assertTrue(none.isDueSoon(ActivityCMDTimerEditorDelay.targetCalendar(none)));
        none.minutes = 1;
        assertFalse(none.isDueSoon(ActivityCMDTimerEditorDelay.targetCalendar(none)));
    }

    @Test
    public void timerListAnsweredShortIsAnError() throws Exception {
        // An RGB controller keeps the 88-byte list; asked for the 94-byte one it answers short.
        LedDeviceStandIn lan = new LedDeviceStandIn();
        // The module is added with device type 0x33.
        lan.add("127.0.0.75", "AABBCCDD0075", "AK001-ZJ200", 0x33);
        lan.start();
        try {
            // Asked for the longer list, the short answer yields a non-zero code with the message
            // "Response empty".
            ResultWrapper<StatusInfo> r = DeviceQuery.queryTimerSchedule("127.0.0.75");
            assertTrue(r.getCode() != 0);
            assertEquals("Response empty", r.getMessage());
            // The default query succeeds with no timers and still carries the device date.
            r = DeviceQuery.queryTimersDefault("127.0.0.75");
            assertEquals(0, r.getCode());
            assertTrue(r.getData().timers.isEmpty());
            assertNotNull(r.getData().date);
        } finally {
            // The finally block stops the module even when an assertion fails, so later tests do
            // not inherit it.
            lan.stop();
        }
    }
}
