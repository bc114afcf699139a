package com.welrerio.wifi.Model;

/**
 * One switch cycle slot: from the start date and time the action (35 on, 36 off) repeats every
 * startHour:startMinute; with an after action set, afterAction runs afterHour:afterMinute after
 * each action. The year is stored as an offset from 2000 and the month counts from 1.
 */
public class CycleTimer {
    public boolean enabled;
    public int year;
    /**
     * Counts from 1, unlike java.util.Calendar, where January is 0. Convert before building a
     * Calendar.
     */
    public int month;
    public int day;
    public int hour;
    public int minute;
    public int second;
    public int action;
    public int startHour;
    public int startMinute;
    public int afterAction;
    public int afterHour;
    public int afterMinute;
}
