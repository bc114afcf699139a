/*
 * Builds the byte frames the app sends to a device and turns the device's replies back into model
 * objects. Each builder is a static method that fills a fixed-size byte array field by field.
 * Every frame builder except buildIdentifyCommand ends with the one-byte additive checksum from
 * computeChecksum, taken over all bytes before it. The nested CommandParser goes the other way:
 * each parser checks the reply's length, a marker byte and the trailing checksum, reads fields at
 * fixed offsets, and returns null on any mismatch. Several builders and parsers use mirrored
 * layouts, such as buildFourTimerCommand and parseTimerSlots, and both sides write two-byte values
 * in the same swapped order. No fields are shared, so the methods can be called in any order.
 */
package com.welrerio.wifi.COMM.command;

import android.graphics.Color;
import android.util.SparseArray;

import com.welrerio.wifi.ActivitySettingSwitch;
import com.welrerio.wifi.Common.AppLog;
import com.welrerio.wifi.Device.DeviceState;
import com.welrerio.wifi.Model.CycleTimer;
import com.welrerio.wifi.Model.SymphonyICTypeItem;
import com.welrerio.wifi.Model.TimerDetailItem;
import com.welrerio.wifi.dao.SceneHelper;

import util.bytes.codec.ByteEncoder;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

public class CommandBuilder {
    // Sum of the first length bytes truncated to a byte; 0 when data is shorter than length.
    public static byte computeChecksum(byte[] data, int length) {
        // Returning 0 instead of indexing past the end means the parsers can call this before
        // their own length test without an exception. Their length test then rejects the short
        // reply.
        if (data.length < length) return (byte)0;
        int sum = 0;
        for (int i = 0; i < length; i++) {
            // Masking with 0xFF adds each byte as 0..255, so the int sum is exact. For the
            // handshake frame this gives 129 + 138 + 139 = 406.
            sum += data[i] & 0xFF;
        }
        // The cast keeps only the low eight bits, so 406 becomes 150, which Java holds as the
        // signed byte -106.
        return (byte)sum;
    }

    /**
     * Four bytes: three fixed values and their checksum. As in almost every builder here, the
     * checksum is computed over length - 1 bytes, so it covers everything except its own slot.
     */
    public static byte[] buildHandshakeCommand() {
        byte[] buffer = new byte[4];
        buffer[0] = (byte)129;
        buffer[1] = (byte)138;
        buffer[2] = (byte)139;
        buffer[3] = computeChecksum(buffer, buffer.length - 1);
        return buffer;
    }

    // Coordinates are sent as signed, fixed-width ASCII text.
    public static byte[] buildLocationCommand(double latitude, double longitude) {
        // Locale.US fixes the decimal separator to '.', so the text does not depend on the phone's
        // locale. The pattern gives at least three integer digits and seven decimals, so 12.5
        // becomes "012.5000000".
        DecimalFormat latFormat = new DecimalFormat("000.0000000", new DecimalFormatSymbols(Locale.US));
        String latStr = latFormat.format(latitude);
        String lngStr = latFormat.format(longitude);
        // Non-negative values get an explicit '+', and negatives already carry DecimalFormat's
        // '-'. Either way, a value under 1000 in magnitude becomes a 12-character string that
        // starts with its sign.
        if (latitude >= 0.0D) latStr = "+" + latStr;
        if (longitude >= 0.0D) lngStr = "+" + lngStr;
        byte[] latBytes = latStr.getBytes();
        byte[] lngBytes = lngStr.getBytes();
        byte[] buffer = new byte[26];
        buffer[0] = 51;
        // Only the first 11 characters go into bytes 1..11, so "+012.5000000" is sent as
        // "+012.500000", and byte 12 closes the field with 0. A string shorter than 11 characters
        // would throw here.
        for (int i = 1; i < 12; i++) buffer[i] = latBytes[i - 1];
        buffer[12] = 0;
        // The longitude fills bytes 13..23 the same way, byte 24 is its 0 terminator, and the
        // checksum takes byte 25.
        for (int i = 13; i < 24; i++) buffer[i] = lngBytes[i - 13];
        buffer[24] = 0;
        buffer[25] = computeChecksum(buffer, buffer.length - 1);
        return buffer;
    }

    /**
     * Eight bytes: header 65, the scaled brightness, a 0, two temperature bytes, a 0, a fixed 0x0F
     * and the checksum.
     */
    public static byte[] buildWhiteCommand(float brightness, float temperature, boolean isHighByte) {
        // The temperature is multiplied by ten and rounded before ByteEncoder.encode, so 4.5
        // becomes 45. The first two bytes of the result are copied in order into bytes 3 and 4.
        byte[] tempBytes = ByteEncoder.encode(Math.round(temperature * 10.0F));
        byte[] buffer = new byte[8];
        buffer[0] = 65;
        // Brightness is taken as a fraction from 0 to 1 and scaled to 0..255. For example, 0.5
        // gives round(127.5) = 128, which the cast stores as the signed byte -128, that is 0x80 in
        // the frame.
        buffer[1] = (byte)Math.round(brightness * 255.0F);
        buffer[2] = 0;
        buffer[3] = tempBytes[0];
        buffer[4] = tempBytes[1];
        buffer[5] = 0;
        buffer[6] = 0xF;
        buffer[7] = computeChecksum(buffer, buffer.length - 1);
        return buffer;
    }

    /**
     * Same payload as buildWhiteCommand, but the header is 49, byte 5 comes from isHighByte, and
     * byte 6 follows powerOn.
     */
    public static byte[] buildWhiteCommandWithPower(float brightness, boolean isHighByte, float temperature, boolean powerOn) {
        byte[] tempBytes = ByteEncoder.encode(Math.round(temperature * 10.0F));
        byte[] buffer = new byte[8];
        buffer[0] = 49;
        buffer[1] = (byte)Math.round(brightness * 255.0F);
        buffer[2] = 0;
        buffer[3] = tempBytes[0];
        buffer[4] = tempBytes[1];
        if (isHighByte) {
            buffer[5] = 1;
        } else {
            buffer[5] = 0;
        }
        if (powerOn) {
            // -16 is the signed byte form of 0xF0. Across the builders this 0xF0/0x0F pair marks
            // on/off, and the parsers test enabled and active flags against the same -16.
            buffer[6] = -16;
        } else {
            buffer[6] = 0xF;
        }
        buffer[7] = computeChecksum(buffer, buffer.length - 1);
        return buffer;
    }

    /**
     * Three bytes: header 71, the mode and the checksum. The cast keeps only the mode's low eight
     * bits, so 256 would be sent as 0.
     */
    public static byte[] buildModeCommand(int mode) {
        byte[] buffer = new byte[3];
        buffer[0] = 71;
        buffer[1] = (byte)mode;
        buffer[2] = computeChecksum(buffer, buffer.length - 1);
        return buffer;
    }

    public static byte[] buildBuiltInModeCommand(int mode, byte speed, boolean powerOn) {
        // The speed is logged as a signed byte, so a speed of 200 shows as -56.
        AppLog.logDebug("getCommandDataForBuiltInMode speed:" + speed);
        // Header 97, then mode and speed in bytes 1 and 2, then the on/off flag.
        // buildBuiltInModeWithSpeed sends the same frame with the mode widened to two bytes.
        byte[] buffer = new byte[5];
        buffer[0] = 97;
        buffer[1] = (byte)mode;
        buffer[2] = speed;
        if (powerOn) {
            buffer[3] = -16;
        } else {
            buffer[3] = 0xF;
        }
        buffer[4] = computeChecksum(buffer, buffer.length - 1);
        return buffer;
    }

    /**
     * Nine bytes with the two-byte prefix 53, -79. Byte 2 is fixed at 100 here, buildWarmCommand
     * sends 0 in the same slot, and buildRatioCommand computes it.
     */
    public static byte[] buildWarmWhiteCommand(int brightness, float temperature) {
        byte[] tempBytes = ByteEncoder.encode(Math.round(temperature * 10.0F));
        byte[] buffer = new byte[9];
        buffer[0] = 53;
        buffer[1] = -79;
        buffer[2] = 100;
        // Brightness here is an int from 0 to 255 turned into a percentage: 128 gives
        // round(50.196) = 50, and 255 gives 100.
        buffer[3] = (byte)Math.round(brightness / 255.0F * 100.0F);
        buffer[4] = 0;
        buffer[5] = 0;
        buffer[6] = tempBytes[0];
        buffer[7] = tempBytes[1];
        buffer[8] = computeChecksum(buffer, buffer.length - 1);
        return buffer;
    }

    public static byte[] buildRatioCommand(int warmRatio, int coolRatio, float temperature) {
        byte[] tempBytes = ByteEncoder.encode(Math.round(temperature * 10.0F));
        byte[] buffer = new byte[9];
        buffer[0] = 53;
        buffer[1] = -79;
        // The sum of the two inputs drives both bytes 2 and 3.
        int total = warmRatio + coolRatio;
        // Byte 2 is the cool share in whole percent, truncated. With warm 100 and cool 155 the
        // total is 255 and 15500 / 255 = 60.78, which is sent as 60. A zero total sends 0.
        buffer[2] = (byte)(int)(total == 0 ? 0.0D : coolRatio * 100.0D / total);
        // Byte 3 scales the sum as a percentage of 255, so a total of 255 gives 100. Totals above
        // 255 go beyond 100; for example, 510 gives 200.
        buffer[3] = (byte)Math.round(total / 255.0F * 100.0F);
        buffer[4] = 0;
        buffer[5] = 0;
        buffer[6] = tempBytes[0];
        buffer[7] = tempBytes[1];
        buffer[8] = computeChecksum(buffer, buffer.length - 1);
        return buffer;
    }

    /**
     * r and g go raw into bytes 1 and 2, with the scaled temperature after them. Byte 5 is 0 and
     * byte 6 is a fixed 0x0F.
     */
    public static byte[] buildDualColorCommand(int r, int g, float temperature, boolean powerOn) {
        byte[] tempBytes = ByteEncoder.encode(Math.round(temperature * 10.0F));
        byte[] buffer = new byte[8];
        buffer[0] = 65;
        buffer[1] = (byte)r;
        buffer[2] = (byte)g;
        buffer[3] = tempBytes[0];
        buffer[4] = tempBytes[1];
        buffer[5] = 0;
        buffer[6] = 0xF;
        buffer[7] = computeChecksum(buffer, buffer.length - 1);
        return buffer;
    }

    /**
     * Seven bytes: header 49, four channel values, a fixed 0x0F and the checksum. Each cast keeps
     * the low eight bits, so a channel of 256 is sent as 0.
     */
    public static byte[] buildFourChannelCommand(int r, int g, int b, int warmWhite) {
        byte[] buffer = new byte[7];
        buffer[0] = 49;
        buffer[1] = (byte)r;
        buffer[2] = (byte)g;
        buffer[3] = (byte)b;
        buffer[4] = (byte)warmWhite;
        buffer[5] = 0xF;
        buffer[6] = computeChecksum(buffer, buffer.length - 1);
        return buffer;
    }

    /**
     * Header 65 and five channels. coolWhite is already a byte, so it is copied as is, and byte 6
     * follows powerOn.
     */
    public static byte[] buildFiveChannelCommand(int r, int g, int b, int warmWhite, byte coolWhite, boolean powerOn) {
        byte[] buffer = new byte[8];
        buffer[0] = 65;
        buffer[1] = (byte)r;
        buffer[2] = (byte)g;
        buffer[3] = (byte)b;
        buffer[4] = (byte)warmWhite;
        buffer[5] = coolWhite;
        if (powerOn) {
            buffer[6] = -16;
        } else {
            buffer[6] = 0xF;
        }
        buffer[7] = computeChecksum(buffer, buffer.length - 1);
        return buffer;
    }

    public static byte[] buildTimeRangeCommand(int startHour, int endHour, int r, int g, int b, int warmWhite) {
        // Each hour is split by ByteEncoder.encodeWord and written with index 1 first and index 0
        // second. The parsers reverse such pairs before decodeWord, so both sides share this
        // order.
        byte[] startBytes = ByteEncoder.encodeWord(startHour);
        byte[] endBytes = ByteEncoder.encodeWord(endHour);
        byte[] buffer = new byte[11];
        buffer[0] = 98;
        buffer[1] = startBytes[1];
        buffer[2] = startBytes[0];
        buffer[3] = endBytes[1];
        buffer[4] = endBytes[0];
        buffer[5] = (byte)r;
        buffer[6] = (byte)g;
        buffer[7] = (byte)b;
        buffer[8] = (byte)warmWhite;
        // Byte 9 is a fixed 0xF0 in this frame; it does not depend on any parameter.
        buffer[9] = -16;
        buffer[10] = computeChecksum(buffer, buffer.length - 1);
        return buffer;
    }

    /**
     * Twelve bytes: the two header bytes 16 and 20, five channels, power and speed each cut to a
     * byte, a 0 spacer, the on/off flag and the checksum.
     */
    public static byte[] buildScheduleCommand(int r, int g, int b, int warmWhite, int coolWhite, int power, int speed, boolean powerOn) {
        byte[] buffer = new byte[12];
        buffer[0] = 16;
        buffer[1] = 20;
        buffer[2] = (byte)r;
        buffer[3] = (byte)g;
        buffer[4] = (byte)b;
        buffer[5] = (byte)warmWhite;
        buffer[6] = (byte)coolWhite;
        buffer[7] = (byte)power;
        buffer[8] = (byte)speed;
        buffer[9] = 0;
        if (powerOn) {
            buffer[10] = -16;
        } else {
            buffer[10] = 0xF;
        }
        buffer[11] = computeChecksum(buffer, buffer.length - 1);
        return buffer;
    }

    public static byte[] buildRGBWCommand(int r, int g, int b, int warmWhite, int coolWhite, boolean powerOn) {
        byte[] buffer = new byte[9];
        buffer[0] = 49;
        buffer[1] = (byte)r;
        buffer[2] = (byte)g;
        buffer[3] = (byte)b;
        buffer[4] = (byte)warmWhite;
        buffer[5] = (byte)coolWhite;
        // Byte 6 is a fixed 90 in this frame, between the cool white channel and the on/off flag.
        buffer[6] = 90;
        if (powerOn) {
            buffer[7] = -16;
        } else {
            buffer[7] = 0xF;
        }
        buffer[8] = computeChecksum(buffer, buffer.length - 1);
        return buffer;
    }

    /**
     * Header 49 with four channels, a 0 in byte 5 and the on/off flag in byte 6.
     * buildRGBCommandAlt is the same frame with header 65.
     */
    public static byte[] buildRGBCommand(int r, int g, int b, int warmWhite, boolean powerOn) {
        byte[] buffer = new byte[8];
        buffer[0] = 49;
        buffer[1] = (byte)r;
        buffer[2] = (byte)g;
        buffer[3] = (byte)b;
        buffer[4] = (byte)warmWhite;
        buffer[5] = 0;
        if (powerOn) {
            buffer[6] = -16;
        } else {
            buffer[6] = 0xF;
        }
        buffer[7] = computeChecksum(buffer, buffer.length - 1);
        return buffer;
    }

    public static byte[] buildCCTCommand(int r, int g, int b, boolean powerOn) {
        byte[] buffer = new byte[9];
        buffer[0] = 49;
        buffer[1] = (byte)r;
        buffer[2] = (byte)g;
        buffer[3] = (byte)b;
        buffer[4] = 0;
        buffer[5] = 0;
        // Bytes 4 and 5 are zero and byte 6 is a fixed 0xF0. Only byte 7 follows powerOn.
        buffer[6] = -16;
        if (powerOn) {
            buffer[7] = -16;
        } else {
            buffer[7] = 0xF;
        }
        buffer[8] = computeChecksum(buffer, buffer.length - 1);
        return buffer;
    }

    /**
     * All three leading channel bytes are zero. r and g travel in bytes 4 and 5, followed by a
     * fixed 0x0F and the on/off flag.
     */
    public static byte[] buildBrightnessCommand(int r, int g, boolean powerOn) {
        byte[] buffer = new byte[9];
        buffer[0] = 49;
        buffer[1] = 0;
        buffer[2] = 0;
        buffer[3] = 0;
        buffer[4] = (byte)r;
        buffer[5] = (byte)g;
        buffer[6] = 0xF;
        if (powerOn) {
            buffer[7] = -16;
        } else {
            buffer[7] = 0xF;
        }
        buffer[8] = computeChecksum(buffer, buffer.length - 1);
        return buffer;
    }

    /**
     * Same layout as buildWhiteCommandWithPower, except bytes 1 and 2 carry r and g unchanged
     * instead of a scaled brightness.
     */
    public static byte[] buildCCTWithPower(int r, int g, boolean isHighByte, float temperature, boolean powerOn) {
        byte[] tempBytes = ByteEncoder.encode(Math.round(temperature * 10.0F));
        byte[] buffer = new byte[8];
        buffer[0] = 49;
        buffer[1] = (byte)r;
        buffer[2] = (byte)g;
        buffer[3] = tempBytes[0];
        buffer[4] = tempBytes[1];
        if (isHighByte) {
            buffer[5] = 1;
        } else {
            buffer[5] = 0;
        }
        if (powerOn) {
            buffer[6] = -16;
        } else {
            buffer[6] = 0xF;
        }
        buffer[7] = computeChecksum(buffer, buffer.length - 1);
        return buffer;
    }

    public static byte[] buildSymphonyCommand(int r, SymphonyICTypeItem ic, int timeSeconds) {
        // r goes out as a two-byte word in swapped order in bytes 1..2, followed by the IC
        // settings. parseSymphonyItem reads the same IC fields back from bytes 3..9 of a reply.
        byte[] stepBytes = ByteEncoder.encodeWord(r);
        // pointCount is also sent as a swapped word, in bytes 8 and 9. parseSymphonyItem rebuilds
        // it from data[9] and data[8].
        byte[] countBytes = ByteEncoder.encodeWord(ic.pointCount);
        byte[] buffer = new byte[13];
        buffer[0] = 98;
        buffer[1] = stepBytes[1];
        buffer[2] = stepBytes[0];
        buffer[3] = (byte)ic.icType;
        buffer[4] = (byte)ic.colorOrder;
        buffer[5] = (byte)ic.segmentCount;
        buffer[6] = (byte)ic.segmentLength;
        buffer[7] = (byte)ic.lineType;
        buffer[8] = countBytes[1];
        buffer[9] = countBytes[0];
        // The time keeps only its low eight bits, so 300 seconds would be sent as 44.
        buffer[10] = (byte)timeSeconds;
        buffer[11] = -16;
        buffer[12] = computeChecksum(buffer, buffer.length - 1);
        return buffer;
    }

    /**
     * Bytes 1 to 4 stand for zones 1 to 4. Only the chosen zone's byte carries 35 (on) or 36
     * (off). Zone 3 switched on gives 0,0,35,0, and a zone outside 1..4 sends four zeros.
     */
    public static byte[] buildZoneCommand(int zone, boolean powerOn) {
        byte[] buffer = new byte[7];
        buffer[0] = 117;
        buffer[1] = (byte) (zone == 1 ? (powerOn ? 35 : 36) : 0);
        buffer[2] = (byte) (zone == 2 ? (powerOn ? 35 : 36) : 0);
        buffer[3] = (byte) (zone == 3 ? (powerOn ? 35 : 36) : 0);
        buffer[4] = (byte) (zone == 4 ? (powerOn ? 35 : 36) : 0);
        buffer[5] = 0xF;
        buffer[6] = computeChecksum(buffer, buffer.length - 1);
        return buffer;
    }

    public static byte[] buildFourTimerCommand(ArrayList<CycleTimer> timers) {
        // 56 bytes: the header, four 13-byte slots ending at offset 52, then a 0, a 0x0F and the
        // checksum. More than four timers would write past the buffer and throw
        // ArrayIndexOutOfBoundsException, so callers must pass at most four.
        byte[] buffer = new byte[56];
        buffer[0] = 97;
        int offset = 1;
        for (CycleTimer timer : timers) {
            // parseTimerSlots turns this flag back into a boolean by comparing it with -16, so any
            // value other than 0xF0 reads as disabled.
            buffer[offset++] = (byte) (timer.enabled ? 0xF0 : 0x0F);
            // The date and time fields are cut to one byte each, so a value above 255 wraps.
            // parseTimerSlots reads them back unsigned with & 255.
            buffer[offset++] = (byte) timer.year;
            buffer[offset++] = (byte) timer.month;
            buffer[offset++] = (byte) timer.day;
            buffer[offset++] = (byte) timer.hour;
            buffer[offset++] = (byte) timer.minute;
            buffer[offset++] = (byte) timer.second;
            buffer[offset++] = (byte) timer.action;
            // The cycle period and the after-action delay are sent as minutes, so 7:30 becomes
            // 450. parseTimerSlots splits them back into hours and minutes.
            byte[] startBytes = ByteEncoder.encodeWord(timer.startHour * 60 + timer.startMinute);
            // Index 1 of the word goes first. parseTimerSlots rebuilds it from the reversed pair.
            buffer[offset++] = startBytes[1];
            buffer[offset++] = startBytes[0];
            buffer[offset++] = (byte) timer.afterAction;
            byte[] endBytes = ByteEncoder.encodeWord(timer.afterHour * 60 + timer.afterMinute);
            buffer[offset++] = endBytes[1];
            buffer[offset++] = endBytes[0];
        }
        // Unused slots are sent as disabled, zero-filled entries.
        for (int i = timers.size() + 1; i <= 4; i++) {
            // Each padding slot is 13 bytes: a leading 0x0F, which reads back as disabled, and
            // twelve zeros. With two timers the loop runs for i = 3 and 4, so with up to four
            // timers the footer starts at offset 53.
            buffer[offset++] = 0xF;
            buffer[offset++] = 0;
            buffer[offset++] = 0;
            buffer[offset++] = 0;
            buffer[offset++] = 0;
            buffer[offset++] = 0;
            buffer[offset++] = 0;
            buffer[offset++] = 0;
            buffer[offset++] = 0;
            buffer[offset++] = 0;
            buffer[offset++] = 0;
            buffer[offset++] = 0;
            buffer[offset++] = 0;
        }
        // Footer at offsets 53..55: a 0, a 0x0F, then the checksum over bytes 0..54.
        buffer[offset++] = 0;
        buffer[offset++] = 0xF;
        buffer[offset++] = computeChecksum(buffer, buffer.length - 1);
        return buffer;
    }

    /**
     * 100 bytes: a leading byte, eight 12-byte slots ending at offset 96, then a 0, the on/off
     * flag and the checksum. More than eight timers would overflow the buffer.
     */
    public static byte[] buildEightTimerCommand(ArrayList<TimerDetailItem> timers, byte speed, boolean powerOn) {
        byte[] buffer = new byte[100];
        // Unlike the other timer builders, byte 0 is the caller's speed value rather than a fixed
        // header.
        buffer[0] = speed;
        int offset = 1;
        for (TimerDetailItem timer : timers) {
            buffer[offset++] = (byte) (timer.enabled ? 0xF0 : 0x0F);
            buffer[offset++] = (byte) timer.year;
            buffer[offset++] = (byte) timer.month;
            buffer[offset++] = (byte) timer.day;
            buffer[offset++] = (byte) timer.hour;
            buffer[offset++] = (byte) timer.minute;
            buffer[offset++] = (byte) timer.second;
            // weekMask and the three payloads are bytes already, so they are copied without
            // masking. parseTimerDetails reads the same slot order from offset 2 of a reply.
            buffer[offset++] = timer.weekMask;
            buffer[offset++] = (byte) timer.action;
            buffer[offset++] = timer.payload1;
            buffer[offset++] = timer.payload2;
            buffer[offset++] = timer.payload3;
        }
        // Padding slots are 12 bytes here, a 0x0F then eleven zeros, which keeps the footer at
        // offsets 97..99 when there are eight or fewer timers.
        for (int i = timers.size() + 1; i <= 8; i++) {
            buffer[offset++] = 0xF;
            buffer[offset++] = 0;
            buffer[offset++] = 0;
            buffer[offset++] = 0;
            buffer[offset++] = 0;
            buffer[offset++] = 0;
            buffer[offset++] = 0;
            buffer[offset++] = 0;
            buffer[offset++] = 0;
            buffer[offset++] = 0;
            buffer[offset++] = 0;
            buffer[offset++] = 0;
        }
        buffer[offset++] = 0;
        if (powerOn) {
            buffer[offset++] = -16;
        } else {
            buffer[offset++] = 0xF;
        }
        buffer[offset++] = computeChecksum(buffer, buffer.length - 1);
        return buffer;
    }

    /**
     * 88 bytes: header 33, six 14-byte slots ending at offset 84, then a 0, a flag byte and the
     * checksum. The slot layout is the one parseTimerListV1 reads back from offset 2 of a reply.
     */
    public static byte[] buildSixTimerCommand(ArrayList<TimerDetailItem> timers, boolean powerOn) {
        byte[] buffer = new byte[88];
        buffer[0] = 33;
        int offset = 1;
        for (TimerDetailItem timer : timers) {
            buffer[offset++] = (byte) (timer.enabled ? 0xF0 : 0x0F);
            buffer[offset++] = (byte) timer.year;
            buffer[offset++] = (byte) timer.month;
            buffer[offset++] = (byte) timer.day;
            buffer[offset++] = (byte) timer.hour;
            buffer[offset++] = (byte) timer.minute;
            buffer[offset++] = (byte) timer.second;
            buffer[offset++] = timer.weekMask;
            buffer[offset++] = (byte) timer.action;
            buffer[offset++] = timer.payload1;
            buffer[offset++] = timer.payload2;
            buffer[offset++] = timer.payload3;
            buffer[offset++] = timer.payload4;
            // The slot's second flag, active, uses the same 0xF0/0x0F encoding as enabled and
            // closes each 14-byte slot.
            buffer[offset++] = (byte) (timer.active ? 0xF0 : 0x0F);
        }
        for (int i = timers.size() + 1; i <= 6; i++) {
            buffer[offset++] = 0xF;
            buffer[offset++] = 0;
            buffer[offset++] = 0;
            buffer[offset++] = 0;
            buffer[offset++] = 0;
            buffer[offset++] = 0;
            buffer[offset++] = 0;
            buffer[offset++] = 0;
            buffer[offset++] = 0;
            buffer[offset++] = 0;
            buffer[offset++] = 0;
            buffer[offset++] = 0;
            buffer[offset++] = 0;
            buffer[offset++] = 0;
        }
        // The footer starts at offset 85 when there are six or fewer timers.
        buffer[offset++] = 0;
        if (powerOn) {
            buffer[offset++] = -16;
        } else {
            buffer[offset++] = -16;
        }
        buffer[offset++] = computeChecksum(buffer, buffer.length - 1);
        return buffer;
    }

    /**
     * Five bytes: three fixed bytes, the on/off flag and the checksum. buildLightCommand,
     * buildAuxCommand, buildSchedulePowerCommand and buildDelayCommand share this shape with other
     * fixed bytes.
     */
    public static byte[] buildSwitchCommand(boolean powerOn) {
        byte[] buffer = new byte[5];
        buffer[0] = 17;
        buffer[1] = 26;
        buffer[2] = 27;
        if (powerOn) {
            buffer[3] = -16;
        } else {
            buffer[3] = 0xF;
        }
        buffer[4] = computeChecksum(buffer, buffer.length - 1);
        return buffer;
    }

    /**
     * Byte 1 is 35 or 36 depending on isHighByte, as in buildPowerCommand. Bytes 2..3 hold the
     * temperature scaled by ten, byte 4 is the on/off flag and byte 5 is a fixed 1.
     */
    public static byte[] buildSpecialCommand(boolean isHighByte, float temperature, boolean powerOn) {
        byte[] tempBytes = ByteEncoder.encode(Math.round(temperature * 10.0F));
        byte[] buffer = new byte[7];
        buffer[0] = 114;
        if (isHighByte) {
            buffer[1] = 35;
        } else {
            buffer[1] = 36;
        }
        buffer[2] = tempBytes[0];
        buffer[3] = tempBytes[1];
        if (powerOn) {
            buffer[4] = -16;
        } else {
            buffer[4] = 0xF;
        }
        buffer[5] = 1;
        buffer[6] = computeChecksum(buffer, buffer.length - 1);
        return buffer;
    }

    /**
     * Four bytes: header 113, 35 or 36 from isHighByte, the on/off flag, and the checksum.
     */
    public static byte[] buildPowerCommand(boolean isHighByte, boolean powerOn) {
        byte[] buffer = new byte[4];
        buffer[0] = 113;
        if (isHighByte) {
            buffer[1] = 35;
        } else {
            buffer[1] = 36;
        }
        if (powerOn) {
            buffer[2] = -16;
        } else {
            buffer[2] = 0xF;
        }
        buffer[3] = computeChecksum(buffer, buffer.length - 1);
        return buffer;
    }

    public static byte[] buildPaletteCommand(int[] colors, int direction, int mode, boolean powerOn) {
        // The direction is mirrored as 31 - direction, so 1 becomes 30 and 0 becomes 31. Values
        // above 31 turn negative and wrap in the byte cast; 32 gives -1, which is sent as 0xFF.
        int reverseDirection = 31 - direction;
        // 70 bytes: header 81, sixteen 4-byte colour slots ending at offset 64, then the
        // direction, the mode byte, a fixed 0xFF, the on/off flag and the checksum. colors needs
        // at least 16 entries, and any entries past the sixteenth are ignored.
        byte[] buffer = new byte[70];
        buffer[0] = 81;
        int offset = 1;
        for (int i = 0; i < 16; i++) {
            // Each slot is red, green, blue and a zero fourth byte. Alpha is used only to pick the
            // placeholder, so a half-transparent colour is sent as its plain RGB.
            int color = colors[i];
            // Fully transparent entries are sent as a fixed 1,2,3 placeholder.
            if (Color.alpha(color) == 0) {
                buffer[offset++] = 1;
                buffer[offset++] = 2;
                buffer[offset++] = 3;
                buffer[offset++] = 0;
            } else {
                buffer[offset++] = (byte) Color.red(color);
                buffer[offset++] = (byte) Color.green(color);
                buffer[offset++] = (byte) Color.blue(color);
                buffer[offset++] = 0;
            }
        }
        buffer[offset++] = (byte) reverseDirection;
        // Any mode other than the three SceneHelper constants gets the same byte as DEFAULT_TYPE.
        if (mode == SceneHelper.DEFAULT_TYPE) {
            buffer[offset++] = 58;
        } else if (mode == SceneHelper.TYPE_THREE) {
            buffer[offset++] = 59;
        } else if (mode == SceneHelper.TYPE_ONE) {
            buffer[offset++] = 60;
        } else {
            buffer[offset++] = 58;
        }
        buffer[offset++] = -1;
        if (powerOn) {
            buffer[offset++] = -16;
        } else {
            buffer[offset++] = 0xF;
        }
        buffer[offset++] = computeChecksum(buffer, buffer.length - 1);
        return buffer;
    }

    /**
     * A fixed 12-byte frame, built as a new array on each call, with no computed checksum.
     */
    public static byte[] buildIdentifyCommand() {
        return new byte[]{-96, -95, -94, -93, -92, 0, 1, 1, 0, 0, 0, 0};
    }

    /**
     * Four bytes: header 98, the parameter cut to a byte, a fixed 0xF0 and the checksum.
     */
    public static byte[] buildLegacyCommand(int param) {
        byte[] buffer = new byte[4];
        buffer[0] = 98;
        buffer[1] = (byte)param;
        buffer[2] = -16;
        buffer[3] = computeChecksum(buffer, buffer.length - 1);
        return buffer;
    }

    /**
     * Like buildBuiltInModeCommand, but the mode is sent as a two-byte word in swapped order in
     * bytes 1..2, so modes wider than one byte fit. Speed and the flag move one byte later, giving
     * six bytes.
     */
    public static byte[] buildBuiltInModeWithSpeed(int mode, byte speed, boolean powerOn) {
        byte[] modeBytes = ByteEncoder.encodeWord(mode);
        AppLog.logDebug("getCommandDataForBuiltInMode speed:" + speed);
        byte[] buffer = new byte[6];
        buffer[0] = 97;
        buffer[1] = modeBytes[1];
        buffer[2] = modeBytes[0];
        buffer[3] = speed;
        if (powerOn) {
            buffer[4] = -16;
        } else {
            buffer[4] = 0xF;
        }
        buffer[5] = computeChecksum(buffer, buffer.length - 1);
        return buffer;
    }

    /**
     * Same layout as buildWarmWhiteCommand, with the same brightness percentage (128 gives 50),
     * except that byte 2 is 0 instead of 100.
     */
    public static byte[] buildWarmCommand(int brightness, float temperature) {
        byte[] tempBytes = ByteEncoder.encode(Math.round(temperature * 10.0F));
        byte[] buffer = new byte[9];
        buffer[0] = 53;
        buffer[1] = -79;
        buffer[2] = 0;
        buffer[3] = (byte)Math.round(brightness / 255.0F * 100.0F);
        buffer[4] = 0;
        buffer[5] = 0;
        buffer[6] = tempBytes[0];
        buffer[7] = tempBytes[1];
        buffer[8] = computeChecksum(buffer, buffer.length - 1);
        return buffer;
    }

    /**
     * Header 54 with the prefix byte -79 as in the 53 frames. The two counts are sent raw in bytes
     * 2 and 3 instead of as percentages, so each keeps only its low eight bits.
     */
    public static byte[] buildDualRatioCommand(int warmCount, int coolCount, float temperature, boolean powerOn) {
        byte[] tempBytes = ByteEncoder.encode(Math.round(temperature * 10.0F));
        byte[] buffer = new byte[9];
        buffer[0] = 54;
        buffer[1] = -79;
        buffer[2] = (byte)warmCount;
        buffer[3] = (byte)coolCount;
        buffer[4] = 0;
        buffer[5] = 0;
        buffer[6] = tempBytes[0];
        buffer[7] = tempBytes[1];
        buffer[8] = computeChecksum(buffer, buffer.length - 1);
        return buffer;
    }

    public static byte[] buildFourCommand(int red, int green, int blue, boolean powerOn) {
        byte[] buffer = new byte[9];
        // In this frame the header byte itself carries power: 66 when on and 65 when off. Bytes 6
        // and 7 are the fixed pair 0xF0 and 0x0F.
        if(powerOn) {
            buffer[0] = 66;
        } else {
            buffer[0] = 65;
        }
        buffer[1] = (byte)red;
        buffer[2] = (byte)green;
        buffer[3] = (byte)blue;
        buffer[4] = 0;
        buffer[5] = 0;
        buffer[6] = -16;
        buffer[7] = 0xF;
        buffer[8] = computeChecksum(buffer, buffer.length - 1);
        return buffer;
    }

    /**
     * Same layout as buildRGBCommand, except the header byte is 65.
     */
    public static byte[] buildRGBCommandAlt(int r, int g, int b, int warmWhite, boolean powerOn) {
        byte[] buffer = new byte[8];
        buffer[0] = 65;
        buffer[1] = (byte)r;
        buffer[2] = (byte)g;
        buffer[3] = (byte)b;
        buffer[4] = (byte)warmWhite;
        buffer[5] = 0;
        if (powerOn) {
            buffer[6] = -16;
        } else {
            buffer[6] = 0xF;
        }
        buffer[7] = computeChecksum(buffer, buffer.length - 1);
        return buffer;
    }

    public static byte[] buildTimerListCommand(ArrayList<TimerDetailItem> timers, boolean powerOn) {
        // 58 bytes with 9-byte slots that have no seconds field. Up to six timers fill offsets
        // 1..54, and unused slots stay all zero from array creation instead of being padded with
        // 0x0F. parseTimerListV3 reads this slot layout.
        byte[] buffer = new byte[58];
        buffer[0] = 33;
        int offset = 1;
        for (TimerDetailItem timer : timers) {
            buffer[offset++] = (byte) (timer.enabled ? 0xF0 : 0x0F);
            buffer[offset++] = (byte) timer.year;
            buffer[offset++] = (byte) timer.month;
            buffer[offset++] = (byte) timer.day;
            buffer[offset++] = (byte) timer.hour;
            buffer[offset++] = (byte) timer.minute;
            buffer[offset++] = timer.weekMask;
            buffer[offset++] = (byte) timer.action;
            buffer[offset++] = timer.payload1;
        }
        // The footer uses fixed indices 55..57 rather than the running offset. A seventh timer
        // would already have thrown inside the loop.
        buffer[55] = 0;
        buffer[56] = 0xF;
        buffer[57] = computeChecksum(buffer, buffer.length - 1);
        return buffer;
    }

    /**
     * Five bytes: header 98, the fixed pair 106 and 107, the on/off flag and the checksum.
     */
    public static byte[] buildLightCommand(boolean powerOn) {
        byte[] buffer = new byte[5];
        buffer[0] = 98;
        buffer[1] = 106;
        buffer[2] = 107;
        if (powerOn) {
            buffer[3] = -16;
        } else {
            buffer[3] = 0xF;
        }
        buffer[4] = computeChecksum(buffer, buffer.length - 1);
        return buffer;
    }

    /**
     * Three bytes: 114, 0 and the checksum, which is 114 since it is the sum of the first two.
     */
    public static byte[] buildQueryStateCommand() {
        byte[] buffer = new byte[3];
        buffer[0] = 114;
        buffer[1] = 0;
        buffer[2] = computeChecksum(buffer, buffer.length - 1);
        return buffer;
    }

    /**
     * Header 52 followed by the parameter's low eight bits and the checksum.
     */
    public static byte[] buildQueryCommand(int param) {
        byte[] buffer = new byte[3];
        buffer[0] = 52;
        buffer[1] = (byte)param;
        buffer[2] = computeChecksum(buffer, buffer.length - 1);
        return buffer;
    }

    public static byte[] buildChannelCommand(int r, int g, int b, int warmWhite, boolean powerOn) {
        byte[] buffer = new byte[8];
        buffer[0] = 49;
        buffer[1] = (byte)r;
        buffer[2] = (byte)g;
        buffer[3] = (byte)b;
        buffer[4] = (byte)warmWhite;
        // Byte 5 is 0x0F whenever warmWhite is positive, and 0xF0 when it is 0 or negative.
        if (warmWhite > 0) {
            buffer[5] = 0xF;
        } else {
            buffer[5] = -16;
        }
        if (powerOn) {
            buffer[6] = -16;
        } else {
            buffer[6] = 0xF;
        }
        buffer[7] = computeChecksum(buffer, buffer.length - 1);
        return buffer;
    }

    /**
     * 94 bytes: header 33, six 15-byte slots ending at offset 90, then a 0, a flag byte and the
     * checksum. The slot adds payload5 to the buildSixTimerCommand slot, and parseTimerListV4
     * reads this layout back.
     */
    public static byte[] buildTimerListCommandV2(ArrayList<TimerDetailItem> timers, boolean powerOn) {
        byte[] buffer = new byte[94];
        buffer[0] = 33;
        int offset = 1;
        for (TimerDetailItem timer : timers) {
            buffer[offset++] = (byte) (timer.enabled ? 0xF0 : 0x0F);
            buffer[offset++] = (byte) timer.year;
            buffer[offset++] = (byte) timer.month;
            buffer[offset++] = (byte) timer.day;
            buffer[offset++] = (byte) timer.hour;
            buffer[offset++] = (byte) timer.minute;
            buffer[offset++] = (byte) timer.second;
            buffer[offset++] = timer.weekMask;
            buffer[offset++] = (byte) timer.action;
            buffer[offset++] = timer.payload1;
            buffer[offset++] = timer.payload2;
            buffer[offset++] = timer.payload3;
            buffer[offset++] = timer.payload4;
            // payload5 is the field that makes this slot one byte longer than the
            // buildSixTimerCommand slot.
            buffer[offset++] = timer.payload5;
            buffer[offset++] = (byte) (timer.active ? 0xF0 : 0x0F);
        }
        for (int i = timers.size() + 1; i <= 6; i++) {
            buffer[offset++] = 0xF;
            buffer[offset++] = 0;
            buffer[offset++] = 0;
            buffer[offset++] = 0;
            buffer[offset++] = 0;
            buffer[offset++] = 0;
            buffer[offset++] = 0;
            buffer[offset++] = 0;
            buffer[offset++] = 0;
            buffer[offset++] = 0;
            buffer[offset++] = 0;
            buffer[offset++] = 0;
            buffer[offset++] = 0;
            buffer[offset++] = 0;
            buffer[offset++] = 0;
        }
        // Footer at offsets 91..93 when there are six or fewer timers.
        buffer[offset++] = 0;
        if (powerOn) {
            buffer[offset++] = -16;
        } else {
            buffer[offset++] = -16;
        }
        buffer[offset++] = computeChecksum(buffer, buffer.length - 1);
        return buffer;
    }

    /**
     * Five bytes: header 115, the fixed pair 122 and 123, the on/off flag and the checksum.
     */
    public static byte[] buildAuxCommand(boolean powerOn) {
        byte[] buffer = new byte[5];
        buffer[0] = 115;
        buffer[1] = 122;
        buffer[2] = 123;
        if (powerOn) {
            buffer[3] = -16;
        } else {
            buffer[3] = 0xF;
        }
        buffer[4] = computeChecksum(buffer, buffer.length - 1);
        return buffer;
    }

    /**
     * Maps 1 to 7 and shifts 2..7 down to 1..6, which turns a Sunday-first numbering such as
     * Calendar.DAY_OF_WEEK into a Monday-first one. An input of 0 would give -1.
     */
    public static int convertWeekday(int weekday) {
        return weekday == 1 ? 7 : weekday - 1;
    }

    /**
     * Same layout as buildChannelCommand, including the warmWhite test for byte 5, but with header
     * 65.
     */
    public static byte[] buildChannelCommandBlue(int r, int g, int b, int warmWhite, boolean powerOn) {
        byte[] buffer = new byte[8];
        buffer[0] = 65;
        buffer[1] = (byte)r;
        buffer[2] = (byte)g;
        buffer[3] = (byte)b;
        buffer[4] = (byte)warmWhite;
        if (warmWhite > 0) {
            buffer[5] = 0xF;
        } else {
            buffer[5] = -16;
        }
        if (powerOn) {
            buffer[6] = -16;
        } else {
            buffer[6] = 0xF;
        }
        buffer[7] = computeChecksum(buffer, buffer.length - 1);
        return buffer;
    }

    /**
     * 88 bytes like buildSixTimerCommand, but each slot carries the action as two bytes and only
     * three payloads, so it is still 14 bytes. parseTimerListV2 reads this layout.
     */
    public static byte[] buildTimerListWithIcon(ArrayList<TimerDetailItem> timers, boolean powerOn) {
        byte[] buffer = new byte[88];
        buffer[0] = 33;
        int offset = 1;
        for (TimerDetailItem timer : timers) {
            buffer[offset++] = (byte) (timer.enabled ? 0xF0 : 0x0F);
            buffer[offset++] = (byte) timer.year;
            buffer[offset++] = (byte) timer.month;
            buffer[offset++] = (byte) timer.day;
            buffer[offset++] = (byte) timer.hour;
            buffer[offset++] = (byte) timer.minute;
            buffer[offset++] = (byte) timer.second;
            buffer[offset++] = timer.weekMask;
            // The action is split with encodeWord and written index 1 first, which allows actions
            // above 255. parseTimerListV2 reverses the pair before decodeWord.
            byte[] modeBytes = ByteEncoder.encodeWord(timer.action);
            buffer[offset++] = modeBytes[1];
            buffer[offset++] = modeBytes[0];
            buffer[offset++] = timer.payload1;
            buffer[offset++] = timer.payload2;
            buffer[offset++] = timer.payload3;
            buffer[offset++] = (byte) (timer.active ? 0xF0 : 0x0F);
        }
        for (int i = timers.size() + 1; i <= 6; i++) {
            buffer[offset++] = 0xF;
            buffer[offset++] = 0;
            buffer[offset++] = 0;
            buffer[offset++] = 0;
            buffer[offset++] = 0;
            buffer[offset++] = 0;
            buffer[offset++] = 0;
            buffer[offset++] = 0;
            buffer[offset++] = 0;
            buffer[offset++] = 0;
            buffer[offset++] = 0;
            buffer[offset++] = 0;
            buffer[offset++] = 0;
            buffer[offset++] = 0;
        }
        buffer[offset++] = 0;
        if (powerOn) {
            buffer[offset++] = -16;
        } else {
            buffer[offset++] = -16;
        }
        buffer[offset++] = computeChecksum(buffer, buffer.length - 1);
        return buffer;
    }

    /**
     * Five bytes: header 50, the fixed pair 58 and 59, the on/off flag and the checksum.
     */
    public static byte[] buildSchedulePowerCommand(boolean powerOn) {
        byte[] buffer = new byte[5];
        buffer[0] = 50;
        buffer[1] = 58;
        buffer[2] = 59;
        if (powerOn) {
            buffer[3] = -16;
        } else {
            buffer[3] = 0xF;
        }
        buffer[4] = computeChecksum(buffer, buffer.length - 1);
        return buffer;
    }

    /**
     * Five bytes: header 34, the fixed pair 42 and 43, the on/off flag and the checksum.
     */
    public static byte[] buildDelayCommand(boolean powerOn) {
        byte[] buffer = new byte[5];
        buffer[0] = 34;
        buffer[1] = 42;
        buffer[2] = 43;
        if (powerOn) {
            buffer[3] = -16;
        } else {
            buffer[3] = 0xF;
        }
        buffer[4] = computeChecksum(buffer, buffer.length - 1);
        return buffer;
    }

    /**
     * Starts with the same 114, 0 as buildQueryStateCommand but adds the flag byte, so it is four
     * bytes long instead of three.
     */
    public static byte[] buildFlagCommand(boolean powerOn) {
        byte[] buffer = new byte[4];
        buffer[0] = 114;
        buffer[1] = 0;
        buffer[2] = (byte)(powerOn ? 0xF0 : 0xF);
        buffer[3] = computeChecksum(buffer, buffer.length - 1);
        return buffer;
    }

    /**
     * Five bytes: header 68, the fixed pair 74 and 75, the on/off flag and the checksum.
     */
    public static byte[] buildGroupCommand(boolean powerOn) {
        byte[] buffer = new byte[5];
        buffer[0] = 68;
        buffer[1] = 74;
        buffer[2] = 75;
        buffer[3] = (byte)(powerOn ? 0xF0 : 0xF);
        buffer[4] = computeChecksum(buffer, buffer.length - 1);
        return buffer;
    }

    /**
     * Five bytes: header 99, the fixed pair 18 and 33, the on/off flag and the checksum.
     */
    public static byte[] buildHoldCommand(boolean powerOn) {
        byte[] buffer = new byte[5];
        buffer[0] = 99;
        buffer[1] = 18;
        buffer[2] = 33;
        buffer[3] = (byte)(powerOn ? 0xF0 : 0xF);
        buffer[4] = computeChecksum(buffer, buffer.length - 1);
        return buffer;
    }

    /**
     * The shortest flag frame: header 88, the on/off byte and the checksum.
     */
    public static byte[] buildIdleCommand(boolean powerOn) {
        byte[] buffer = new byte[3];
        buffer[0] = 88;
        buffer[1] = (byte)(powerOn ? 0xF0 : 0xF);
        buffer[2] = computeChecksum(buffer, buffer.length - 1);
        return buffer;
    }

    /**
     * Each parser computes the checksum over every byte before the expected checksum slot, then
     * accepts the reply only if it is long enough, has the expected marker byte and holds that
     * checksum in the slot. Replies longer than expected still pass, and bytes after the checksum
     * slot are ignored.
     */
    public static class CommandParser {
        /**
         * An invalid or short reply yields null, as the other parsers do. Keys 1..4 hold the states
         * read from bytes 2..5.
         */
        public static SparseArray<ActivitySettingSwitch.ElectrifyState> parseElectrifyStates(byte[] data) {
            SparseArray<ActivitySettingSwitch.ElectrifyState> states = new SparseArray<>();
            // For an array shorter than 6 this returns 0 instead of throwing, and the length test
            // below then rejects the reply.
            byte checksum = computeChecksum(data, 6);
            if (data.length >= 7 && data[1] == 50 && data[6] == checksum) {
                // Masking with & 255 passes fromValue an unsigned 0..255 value, so a byte 0xF0
                // arrives as 240 rather than -16.
                states.put(1, ActivitySettingSwitch.ElectrifyState.fromValue(data[2] & 255));
                states.put(2, ActivitySettingSwitch.ElectrifyState.fromValue(data[3] & 255));
                states.put(3, ActivitySettingSwitch.ElectrifyState.fromValue(data[4] & 255));
                states.put(4, ActivitySettingSwitch.ElectrifyState.fromValue(data[5] & 255));
                return states;
            }

            return null;
        }

        public static DeviceState parseDeviceState(byte[] data, boolean linkAvailable) {
            DeviceState state = null;
            byte checksum = computeChecksum(data, 13);
            // -127 is the signed form of 0x81, the same first byte as buildHandshakeCommand's
            // frame. The reply must be at least 14 bytes, with the checksum of bytes 0..12 in byte
            // 13.
            if (data.length >= 14 && data[0] == -127 && data[13] == checksum) {
                // linkAvailable only picks the origin recorded in the DeviceState; the fields read
                // below are the same in both cases.
                if (linkAvailable) {
                    state = new DeviceState(DeviceState.StateDataFromType.RemoteRequest);
                } else {
                    state = new DeviceState(DeviceState.StateDataFromType.LocalRequest);
                }

                state.setDeviceType(data[1] & 255);
                // Power reads as on only when byte 2 is 35; every other value, including 36, reads
                // as off.
                state.setPowerOn(data[2] == 35);
                // These fields keep the raw signed byte. Only the device type and the version are
                // masked to 0..255.
                state.modeFlag = data[3];
                state.reserved0 = data[4];
                state.reserved1 = data[5];
                state.red = data[6];
                state.green = data[7];
                state.blue = data[8];
                state.warmLevel = data[9];
                state.setVersion(data[10] & 255);
                state.cctLevel = data[11];
                state.reserved2 = data[12];
            }

            return state;
        }

        public static ArrayList<CycleTimer> parseTimerSlots(byte[] data) {
            ArrayList<CycleTimer> timers = new ArrayList<>();
            byte checksum = computeChecksum(data, 55);
            // Accepts a 56-byte reply: byte 1 must be 98, four 13-byte slots run from offset 2 to
            // 53, byte 54 is not read, and byte 55 holds the checksum.
            if (data.length >= 56 && data[1] == 98 && data[55] == checksum) {
                int offset = 2;

                for(int i = 0; i < 4; ++i) {
                    CycleTimer timer = new CycleTimer();
                    // Only 0xF0 counts as enabled, so the 0x0F that buildFourTimerCommand writes
                    // for padding slots reads back as false.
                    timer.enabled = data[offset++] == -16;
                    timer.year = data[offset++] & 255;
                    timer.month = data[offset++] & 255;
                    timer.day = data[offset++] & 255;
                    timer.hour = data[offset++] & 255;
                    timer.minute = data[offset++] & 255;
                    timer.second = data[offset++] & 255;
                    timer.action = data[offset++] & 255;
                    byte startFirst = data[offset++];
                    byte startSecond = data[offset++];
                    // The pair is reversed before decodeWord, which undoes the order
                    // buildFourTimerCommand used to write it.
                    int startMinutes = ByteEncoder.decodeWord(new byte[]{startSecond, startFirst});
                    // For 450 minutes the division gives startHour 7 and the remainder gives
                    // startMinute 30.
                    timer.startHour = (int)Math.floor((double)(startMinutes / 60));
                    timer.startMinute = startMinutes % 60;
                    // afterAction sits between the two words, so the slot length of 13 matches the
                    // builder's.
                    timer.afterAction = data[offset++] & 255;
                    byte endFirst = data[offset++];
                    byte endSecond = data[offset++];
                    int endMinutes = ByteEncoder.decodeWord(new byte[]{endSecond, endFirst});
                    timer.afterHour = (int)Math.floor((double)(endMinutes / 60));
                    timer.afterMinute = endMinutes % 60;
                    // Out-of-range dates are cleared.
                    if (timer.year > 255 || timer.month > 12 || timer.day > 31 || timer.hour > 23 || timer.minute > 59 || timer.second > 59) {
                        timer.year = 0;
                        timer.month = 0;
                        timer.day = 0;
                        timer.hour = 0;
                        timer.minute = 0;
                        timer.second = 0;
                    }

                    timers.add(timer);
                }

                return timers;
            } else {
                return null;
            }
        }

        public static ArrayList<TimerDetailItem> parseTimerDetails(byte[] data) {
            ArrayList<TimerDetailItem> timers = new ArrayList<>();
            byte checksum = computeChecksum(data, 99);
            // Unlike the other parsers, this one rejects up front and accepts either 34 or 115 in
            // byte 1.
            if (data.length < 100 || (data[1] != 34 && data[1] != 115) || data[99] != checksum) {
                return null;
            }
            // Eight 12-byte slots from offset 2 end at 97; byte 98 is not read and byte 99 is the
            // checksum. The slot layout is buildEightTimerCommand's, shifted one byte later.
            int offset = 2;

            for(int i = 0; i < 8; ++i) {
                TimerDetailItem timer = new TimerDetailItem();
                timer.enabled = data[offset++] == -16;
                timer.year = data[offset++] & 255;
                timer.month = data[offset++] & 255;
                timer.day = data[offset++] & 255;
                timer.hour = data[offset++] & 255;
                timer.minute = data[offset++] & 255;
                timer.second = data[offset++] & 255;
                // weekMask is kept as a signed byte, not masked like the date fields.
                timer.weekMask = data[offset++];
                timer.action = data[offset++] & 255;
                timer.payload1 = data[offset++];
                timer.payload2 = data[offset++];
                timer.payload3 = data[offset++];
                // The week mask is also cleared here.
                if (timer.year > 255 || timer.month > 12 || timer.day > 31 || timer.hour > 23 || timer.minute > 59 || timer.second > 59) {
                    timer.year = 0;
                    timer.month = 0;
                    timer.day = 0;
                    timer.hour = 0;
                    timer.minute = 0;
                    timer.second = 0;
                    timer.weekMask = 0;
                }

                timers.add(timer);
            }

            return timers;
        }

        public static SymphonyICTypeItem parseSymphonyItem(byte[] data) {
            SymphonyICTypeItem item = null;
            byte checksum = computeChecksum(data, 11);
            // Byte 0 must be 99 and the reply at least 12 bytes. Bytes 1 and 2 are not read, and
            // the r word that buildSymphonyCommand puts there is not recovered.
            if (data.length >= 12 && data[0] == 99 && data[11] == checksum) {
                item = new SymphonyICTypeItem();
                item.icType = data[3] & 255;
                item.colorOrder = data[4] & 255;
                item.segmentCount = data[5] & 255;
                item.segmentLength = data[6] & 255;
                item.lineType = data[7] & 255;
                // Reversing bytes 8 and 9 rebuilds the word in the order buildSymphonyCommand
                // split it.
                item.pointCount = ByteEncoder.decodeWord(new byte[]{data[9], data[8]});
            }

            return item;
        }

        public static Calendar parseCalendar(byte[] data) {
            Calendar calendar = null;
            byte checksum = CommandBuilder.computeChecksum(data, 11);
            // Needs a reply of at least 12 bytes with 17 in byte 1 and the checksum of bytes 0..10
            // in byte 11; anything else gives null.
            if (data.length >= 12 && data[1] == 17 && data[11] == checksum) {
                int year = data[3] & 255;
                // The month in the reply counts from 1, while Calendar months start at 0, so 1
                // becomes 0.
                int month = (data[4] & 255) - 1;
                int day = data[5] & 255;
                int hour = data[6] & 255;
                int minute = data[7] & 255;
                int second = data[8] & 255;
                byte weekday = data[9];
                // getInstance starts from the current time in the default time zone. Only the six
                // fields below are overwritten, so milliseconds keep the current value.
                calendar = Calendar.getInstance();
                // Field numbers 1, 2, 5, 11, 12 and 13 are Calendar.YEAR, MONTH, DAY_OF_MONTH,
                // HOUR_OF_DAY, MINUTE and SECOND. The year byte is added to 2000.
                calendar.set(1, year + 2000);
                calendar.set(2, month);
                calendar.set(5, day);
                calendar.set(11, hour);
                calendar.set(12, minute);
                calendar.set(13, second);
            }

            return calendar;
        }

        public static ArrayList<TimerDetailItem> parseTimerListV1(byte[] data) {
            ArrayList<TimerDetailItem> timers = new ArrayList<>();
            byte checksum = computeChecksum(data, 87);
            // Accepts an 88-byte reply with 34 in byte 1. Six 14-byte slots run from offset 2 to
            // 85, byte 86 is not read, and byte 87 is the checksum. This is the slot layout of
            // buildSixTimerCommand.
            if (data.length >= 88 && data[1] == 34 && data[87] == checksum) {
                int offset = 2;

                for(int i = 0; i < 6; ++i) {
                    TimerDetailItem timer = new TimerDetailItem();
                    timer.enabled = data[offset++] == -16;
                    timer.year = data[offset++] & 255;
                    timer.month = data[offset++] & 255;
                    timer.day = data[offset++] & 255;
                    timer.hour = data[offset++] & 255;
                    timer.minute = data[offset++] & 255;
                    timer.second = data[offset++] & 255;
                    timer.weekMask = data[offset++];
                    timer.action = data[offset++] & 255;
                    timer.payload1 = data[offset++];
                    timer.payload2 = data[offset++];
                    timer.payload3 = data[offset++];
                    timer.payload4 = data[offset++];
                    // active uses the same test as enabled: only 0xF0 gives true.
                    timer.active = data[offset++] == -16;
                    if (timer.year > 255 || timer.month > 12 || timer.day > 31 || timer.hour > 23 || timer.minute > 59 || timer.second > 59) {
                        timer.year = 0;
                        timer.month = 0;
                        timer.day = 0;
                        timer.hour = 0;
                        timer.minute = 0;
                        timer.second = 0;
                        timer.weekMask = 0;
                    }

                    timers.add(timer);
                }

                return timers;
            } else {
                return null;
            }
        }

        public static ArrayList<TimerDetailItem> parseTimerListV2(byte[] data) {
            ArrayList<TimerDetailItem> timers = new ArrayList<>();
            byte checksum = computeChecksum(data, 87);
            // Same length, marker and checksum test as parseTimerListV1, but each slot holds a
            // two-byte action and three payloads, as buildTimerListWithIcon writes them. Both
            // parsers accept the same bytes, so the caller must know which layout the device
            // sends.
            if (data.length >= 88 && data[1] == 34 && data[87] == checksum) {
                int offset = 2;

                for(int i = 0; i < 6; ++i) {
                    TimerDetailItem timer = new TimerDetailItem();
                    timer.enabled = data[offset++] == -16;
                    timer.year = data[offset++] & 255;
                    timer.month = data[offset++] & 255;
                    timer.day = data[offset++] & 255;
                    timer.hour = data[offset++] & 255;
                    timer.minute = data[offset++] & 255;
                    timer.second = data[offset++] & 255;
                    timer.weekMask = data[offset++];
                    byte modeFirst = data[offset++];
                    byte modeSecond = data[offset++];
                    // The action pair is reversed before decodeWord, which undoes the order
                    // buildTimerListWithIcon used to write it.
                    timer.action = ByteEncoder.decodeWord(new byte[]{modeSecond, modeFirst});
                    timer.payload1 = data[offset++];
                    timer.payload2 = data[offset++];
                    timer.payload3 = data[offset++];
                    // This layout has no fourth payload, so payload4 is set to 0 explicitly.
                    timer.payload4 = 0;
                    timer.active = data[offset++] == -16;
                    if (timer.year > 255 || timer.month > 12 || timer.day > 31 || timer.hour > 23 || timer.minute > 59 || timer.second > 59) {
                        timer.year = 0;
                        timer.month = 0;
                        timer.day = 0;
                        timer.hour = 0;
                        timer.minute = 0;
                        timer.second = 0;
                        timer.weekMask = 0;
                    }

                    timers.add(timer);
                }

                return timers;
            } else {
                return null;
            }
        }

        public static ArrayList<TimerDetailItem> parseTimerListV3(byte[] data) {
            ArrayList<TimerDetailItem> timers = new ArrayList<>();
            byte checksum = computeChecksum(data, 57);
            // Accepts a 58-byte reply with 34 in byte 1. Six 9-byte slots run from offset 2 to 55,
            // byte 56 is not read, and byte 57 is the checksum, matching buildTimerListCommand's
            // slots.
            if (data.length >= 58 && data[1] == 34 && data[57] == checksum) {
                int offset = 2;

                for(int i = 0; i < 6; ++i) {
                    TimerDetailItem timer = new TimerDetailItem();
                    timer.enabled = data[offset++] == -16;
                    timer.year = data[offset++] & 255;
                    timer.month = data[offset++] & 255;
                    timer.day = data[offset++] & 255;
                    timer.hour = data[offset++] & 255;
                    timer.minute = data[offset++] & 255;
                    // This slot has no seconds byte, so timer.second is not set from the reply.
                    timer.weekMask = data[offset++];
                    timer.action = data[offset++] & 255;
                    timer.payload1 = data[offset++];
                    if (timer.year > 255 || timer.month > 12 || timer.day > 31 || timer.hour > 23 || timer.minute > 59 || timer.second > 59) {
                        timer.year = 0;
                        timer.month = 0;
                        timer.day = 0;
                        timer.hour = 0;
                        timer.minute = 0;
                        timer.second = 0;
                        timer.weekMask = 0;
                    }

                    timers.add(timer);
                }

                return timers;
            } else {
                return null;
            }
        }

        public static ArrayList<TimerDetailItem> parseTimerListV4(byte[] data) {
            ArrayList<TimerDetailItem> timers = new ArrayList<>();
            byte checksum = computeChecksum(data, 93);
            // Accepts a 94-byte reply with 34 in byte 1. Six 15-byte slots run from offset 2 to
            // 91, byte 92 is not read, and byte 93 is the checksum, matching
            // buildTimerListCommandV2.
            if (data.length >= 94 && data[1] == 34 && data[93] == checksum) {
                int offset = 2;

                for(int i = 0; i < 6; ++i) {
                    TimerDetailItem timer = new TimerDetailItem();
                    timer.enabled = data[offset++] == -16;
                    timer.year = data[offset++] & 255;
                    timer.month = data[offset++] & 255;
                    timer.day = data[offset++] & 255;
                    timer.hour = data[offset++] & 255;
                    timer.minute = data[offset++] & 255;
                    timer.second = data[offset++] & 255;
                    timer.weekMask = data[offset++];
                    timer.action = data[offset++] & 255;
                    timer.payload1 = data[offset++];
                    timer.payload2 = data[offset++];
                    timer.payload3 = data[offset++];
                    timer.payload4 = data[offset++];
                    // payload5 is the extra byte that makes this slot 15 bytes instead of
                    // parseTimerListV1's 14.
                    timer.payload5 = data[offset++];
                    timer.active = data[offset++] == -16;
                    if (timer.year > 255 || timer.month > 12 || timer.day > 31 || timer.hour > 23 || timer.minute > 59 || timer.second > 59) {
                        timer.year = 0;
                        timer.month = 0;
                        timer.day = 0;
                        timer.hour = 0;
                        timer.minute = 0;
                        timer.second = 0;
                        timer.weekMask = 0;
                    }

                    timers.add(timer);
                }

                return timers;
            } else {
                return null;
            }
        }
    }
}
