/*
 * Background task that queries a device's timer groups by IP and hands the timers to the digital
 * lights fragment. On failure it shows a confirm dialog, and RetryOrFinishCallback handles the
 * answer by reading this task's owner.
 */
package com.welrerio.wifi;

import android.os.AsyncTask;

import com.ryan.wifi.R;
import com.welrerio.wifi.COMM.command.DeviceQuery;
import com.welrerio.wifi.Device.BaseDeviceInfo;
import com.welrerio.wifi.Model.StatusInfo;

import app.wifi.led.ResultWrapper;

class LoadTimerTask extends AsyncTask<String, Void, ResultWrapper<StatusInfo>> {

    final DigitalLightsFragment owner;
    final BaseDeviceInfo device;
    LoadTimerTask(DigitalLightsFragment fragment, BaseDeviceInfo dev) {
        owner = fragment;
        device = dev;
    }

    @Override
    protected ResultWrapper<StatusInfo> doInBackground(String... strings) {
        // Runs off the UI thread. The execute arguments are not used; the IP comes from the
        // captured device.
        ResultWrapper<StatusInfo> result = DeviceQuery.queryTimerGroups(device.getIpAddress());
        return result;
    }

    @Override
    protected void onPostExecute(ResultWrapper<StatusInfo> result) {
        owner.activity.hideLoading();

        if (result.getErrorCode() == 0) {
            StatusInfo significantTimers = result.getResult();
            owner.setTimers(significantTimers.timers);
        } else {
            owner.activity.showConfirmDialog("", owner.getString(R.string.digital_lights_load_timer_fail), new RetryOrFinishCallback(this));
        }

        // This call runs after either branch, so another refresh is scheduled even when loading
        // failed. The value 30 is passed as given.
        owner.scheduleRefresh(30);
    }
}
