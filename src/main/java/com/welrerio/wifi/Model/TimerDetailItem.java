/*
 * Holds one timer as either a one-shot date-time or a weekly repeat, plus an action code and five
 * payload bytes. setSchedule picks the mode: with no weekday chosen, it stores the next matching
 * date with the year as an offset from 2000 and the month as 1 to 12. With any weekday chosen, it
 * zeroes the date fields and encodes the days into weekMask. Identity is uniqueId alone, a random
 * UUID given at construction, which equals and hashCode both use. writeToParcel and
 * TimerDetailItemCreator carry every field in one fixed order.
 */
package com.welrerio.wifi.Model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.util.Calendar;
import java.util.UUID;

public class TimerDetailItem implements Parcelable {
    /**
     * Android looks this field up by name to rebuild items from a Parcel.
     */
    public static final Creator<TimerDetailItem> CREATOR = new TimerDetailItemCreator();
    /**
     * Set to 0 to 255 by the byte overload of setPayload, and reset to 0 by setActive(false).
     */
    public int action = 0;
    public boolean active = false;
    public int day = 0;
    public boolean enabled = true;
    public int hour = 0;
    public int minute = 0;
    public int month = 0;

    /**
     * Raw bytes that go with action; setActive(false) zeroes payload1 to payload4 and leaves
     * payload5 as is.
     */
    public byte payload1 = (byte) 0;
    public byte payload2 = (byte) 0;
    public byte payload3 = (byte) 0;
    public byte payload4 = (byte) 0;
    public byte payload5 = (byte) 0;
    public int second = 0;
    public String uniqueId = "";
    /**
     * Bits 1 to 6 hold weekDays[1] to weekDays[6] and bit 7 holds weekDays[0]; 0 marks a one-shot
     * timer.
     */
    public byte weekMask = (byte) 0;
    /**
     * Calendar year minus 2000; it is 0, with month and day also 0, for a weekly timer.
     */
    public int year = 0;

    /**
     * Builds an inactive one-shot timer at now plus minutes, with seconds 0 and no weekdays.
     * Calendar.add carries over, so 90 minutes from 23:00 gives 00:30 on the next day, with month
     * and year advanced as needed.
     */
    public static TimerDetailItem createAfterMinutes(int minutes) {
        Calendar instance = Calendar.getInstance();
        instance.add(Calendar.MINUTE, minutes);
        int year = instance.get(Calendar.YEAR) - 2000;
        int month = instance.get(Calendar.MONTH) + 1;
        int day = instance.get(Calendar.DAY_OF_MONTH);
        int hour = instance.get(Calendar.HOUR_OF_DAY);
        int minute = instance.get(Calendar.MINUTE);
        TimerDetailItem timerDetailItem = new TimerDetailItem();
        timerDetailItem.year = year;
        timerDetailItem.month = month;
        timerDetailItem.day = day;
        timerDetailItem.hour = hour;
        timerDetailItem.minute = minute;
        timerDetailItem.second = 0;
        timerDetailItem.weekMask = (byte) 0;
        timerDetailItem.action = 0;
        timerDetailItem.active = false;
        return timerDetailItem;
    }

    /**
     * An empty array counts as all true.
     */
    public static boolean allTrue(boolean[] weekDays) {
        for (boolean day : weekDays) {
            if (!day) {
                return false;
            }
        }
        return true;
    }

    /**
     * An empty array counts as none true; setSchedule and isFuture use this to detect one-shot
     * timers.
     */
    public static boolean noneTrue(boolean[] weekDays) {
        for (boolean day : weekDays) {
            if (day) {
                return false;
            }
        }
        return true;
    }

    // index 0 maps to bit 7, indexes 1..6 map to bits 1..6
    private byte encodeWeekMask(boolean[] weekDays) {
        byte mask = (byte) 0;
        if (weekDays[1]) {
            mask = (byte) 2;
        }
        if (weekDays[0]) {
            mask = (byte) (mask + 128);
        }
        if (weekDays[6]) {
            mask = (byte) (mask + 64);
        }
        if (weekDays[5]) {
            mask = (byte) (mask + 32);
        }
        if (weekDays[4]) {
            mask = (byte) (mask + 16);
        }
        if (weekDays[3]) {
            mask = (byte) (mask + 8);
        }
        return weekDays[2] ? (byte) (mask + 4) : mask;
    }

    /**
     * Reads action as unsigned, so (byte) -1 is stored as 255. A byte argument selects this
     * overload and an int literal selects the next one.
     */
    public void setPayload(byte action, byte payload1, byte payload2, byte payload3, byte payload4, byte payload5) {
        this.action = action & 255;
        this.payload1 = payload1;
        this.payload2 = payload2;
        this.payload3 = payload3;
        this.payload4 = payload4;
        this.payload5 = payload5;
    }

    /**
     * Stores action unchanged, with no range check.
     */
    public void setPayload(int action, byte payload1, byte payload2, byte payload3, byte payload4, byte payload5) {
        this.action = action;
        this.payload1 = payload1;
        this.payload2 = payload2;
        this.payload3 = payload3;
        this.payload4 = payload4;
        this.payload5 = payload5;
    }

    /**
     * Keeps the current weekdays. With none set, the timer moves to the next occurrence of
     * hour:minute.
     */
    public void setTime(int hour, int minute) {
        setSchedule(hour, minute, getWeekDays());
    }

    /**
     * For a one-shot, takes today at hour:minute:00, or tomorrow if that is not after now. At
     * 18:00, asking for 07:30 gives tomorrow and asking for 19:00 gives today. A weekly timer
     * keeps only hour and minute.
     */
    public void setSchedule(int hour, int minute, boolean[] weekDays) {
        if (noneTrue(weekDays)) {
            Calendar instance = Calendar.getInstance();
            Calendar instance2 = Calendar.getInstance();
            instance2.set(Calendar.HOUR_OF_DAY, hour);
            instance2.set(Calendar.MINUTE, minute);
            instance2.set(Calendar.SECOND, 0);
            if (instance2.getTimeInMillis() <= instance.getTimeInMillis()) {
                // Calendar.add carries into the month and year, so the last day of a month rolls
                // to the 1st of the next.
                instance2.add(Calendar.DAY_OF_MONTH, 1);
            }
            this.year = instance2.get(Calendar.YEAR) - 2000;
            this.month = instance2.get(Calendar.MONTH) + 1;
            this.day = instance2.get(Calendar.DAY_OF_MONTH);
            this.hour = instance2.get(Calendar.HOUR_OF_DAY);
            this.minute = instance2.get(Calendar.MINUTE);
            this.second = instance2.get(Calendar.SECOND);
        } else {
            allTrue(weekDays);
            this.year = 0;
            this.month = 0;
            this.day = 0;
            this.hour = hour;
            this.minute = minute;
            this.second = 0;
        }
        // Runs in both branches, so an all-false array leaves weekMask 0 and the timer stays
        // one-shot.
        this.weekMask = encodeWeekMask(weekDays);
    }

    /**
     * Deactivating also clears action and payload1 to payload4; activating changes no other field.
     */
    public void setActive(boolean active) {
        this.active = active;
        if (!this.active) {
            this.active = false;
            this.action = 0;
            this.payload1 = (byte) 0;
            this.payload2 = (byte) 0;
            this.payload3 = (byte) 0;
            this.payload4 = (byte) 0;
        }
    }

    /**
     * Inverts encodeWeekMask. Bit 7 survives signed bytes because the masked value is cast back to
     * byte before it is compared with (byte) 128, which is -128. For example weekMask -126 gives
     * days 0 and 1 true.
     */
    public boolean[] getWeekDays() {
        boolean[] weekDays = new boolean[7];
        weekDays[1] = (byte) (this.weekMask & ((byte) ((int) Math.pow(2.0d, 1.0d)))) == ((byte) ((int) Math.pow(2.0d, 1.0d)));
        weekDays[2] = (byte) (this.weekMask & ((byte) ((int) Math.pow(2.0d, 2.0d)))) == ((byte) ((int) Math.pow(2.0d, 2.0d)));
        weekDays[3] = (byte) (this.weekMask & ((byte) ((int) Math.pow(2.0d, 3.0d)))) == ((byte) ((int) Math.pow(2.0d, 3.0d)));
        weekDays[4] = (byte) (this.weekMask & ((byte) ((int) Math.pow(2.0d, 4.0d)))) == ((byte) ((int) Math.pow(2.0d, 4.0d)));
        weekDays[5] = (byte) (this.weekMask & ((byte) ((int) Math.pow(2.0d, 5.0d)))) == ((byte) ((int) Math.pow(2.0d, 5.0d)));
        weekDays[6] = (byte) (this.weekMask & ((byte) ((int) Math.pow(2.0d, 6.0d)))) == ((byte) ((int) Math.pow(2.0d, 6.0d)));
        weekDays[0] = (byte) (this.weekMask & ((byte) ((int) Math.pow(2.0d, 7.0d)))) == ((byte) ((int) Math.pow(2.0d, 7.0d)));
        return weekDays;
    }

    /**
     * A weekly timer always counts as future. A one-shot counts only when its stored time is
     * strictly after now. The Calendar fields 1, 2, 5, 11, 12 and 13 are YEAR, MONTH,
     * DAY_OF_MONTH, HOUR_OF_DAY, MINUTE and SECOND.
     */
    public boolean isFuture() {
        if (noneTrue(getWeekDays())) {
            Calendar instance = Calendar.getInstance();
            Calendar instance2 = Calendar.getInstance();
            instance2.set(1, this.year + 2000);
            instance2.set(2, this.month - 1);
            instance2.set(5, this.day);
            instance2.set(11, this.hour);
            instance2.set(12, this.minute);
            instance2.set(13, this.second);
            if (instance2.getTimeInMillis() <= instance.getTimeInMillis()) {
                return false;
            }
        }
        return true;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Compares uniqueId only: two timers with identical settings but different ids are unequal,
     * and a parcelled copy equals its source.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || TimerDetailItem.class != obj.getClass()) {
            return false;
        }
        return TextUtils.equals(this.uniqueId, ((TimerDetailItem) obj).uniqueId);
    }

    /**
     * Hashes the same single field equals compares, keeping the two consistent in sets and maps.
     */
    @Override
    public int hashCode() {
        return this.uniqueId.hashCode();
    }

    /**
     * The write order must match TimerDetailItemCreator.createFromParcel exactly; each boolean is
     * written as one byte, 1 or 0.
     */
    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeByte((byte) (this.enabled ? 1 : 0));
        parcel.writeInt(this.year);
        parcel.writeInt(this.month);
        parcel.writeInt(this.day);
        parcel.writeInt(this.hour);
        parcel.writeInt(this.minute);
        parcel.writeInt(this.second);
        parcel.writeByte(this.weekMask);
        parcel.writeInt(this.action);
        parcel.writeByte(this.payload1);
        parcel.writeByte(this.payload2);
        parcel.writeByte(this.payload3);
        parcel.writeByte(this.payload4);
        parcel.writeByte(this.payload5);
        parcel.writeByte((byte) (this.active ? 1 : 0));
        parcel.writeString(this.uniqueId);
    }

    /**
     * Each new item gets a fresh random id; createFromParcel then replaces it with the stored one.
     */
    public TimerDetailItem() {
        this.uniqueId = UUID.randomUUID().toString();
    }
}
