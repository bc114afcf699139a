/*
 * Pairs a Calendar date with a list of timer entries.
 */
package com.welrerio.wifi.Model;

import java.util.ArrayList;
import java.util.Calendar;

public class StatusInfo {
    public Calendar date;
    public ArrayList<TimerDetailItem> timers;
}
