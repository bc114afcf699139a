/*
 * Reads a device clock in the background using the first execute argument and, on code 0, writes
 * it as a formatted date and time into ActivityCMDTimerList's time label.
 */
package com.welrerio.wifi;

import android.os.AsyncTask;

import app.wifi.led.ResultWrapper;
import base.common.util.DateFormatter;

import com.welrerio.wifi.COMM.command.DeviceQuery;

import java.util.Calendar;

class TimerTimeLoadTask extends AsyncTask<String, Void, ResultWrapper<Calendar>> {

    final ActivityCMDTimerList activity;

    TimerTimeLoadTask(ActivityCMDTimerList aActivityCMDTimerList) {
        super();
        this.activity = aActivityCMDTimerList;
    }

    @Override
    protected ResultWrapper<Calendar> doInBackground(String... params) {
        return DeviceQuery.queryClock(params[0]);
    }

    @Override
    protected void onPostExecute(ResultWrapper<Calendar> wrapper) {
        // A non-zero code leaves the label unchanged and shows nothing.
        if (wrapper.getCode() == 0) {
            String str = DateFormatter.formatDateTime(activity.context, wrapper.getData().getTime());
            activity.timeLabel.setText(str);
        }
    }

}
