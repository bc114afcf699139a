/*
 * Background task that sends a fixed three-byte request to the device's IP. Back on the UI thread,
 * it either parses the reply as the location or shows the unknown text.
 */
package com.welrerio.wifi;

import android.os.AsyncTask;

import com.ryan.wifi.R;
import com.welrerio.wifi.COMM.command.DeviceQuery;
import com.welrerio.wifi.Device.BaseDeviceInfo;

import app.wifi.led.ResultWrapper;

class QueryStateTask extends AsyncTask<Void, Void, ResultWrapper<byte[]>>  {

    final ActivitySettingDigitalLights activity;
    final BaseDeviceInfo device;
    QueryStateTask(ActivitySettingDigitalLights act, BaseDeviceInfo dev) {
        activity = act;
        device = dev;
    }

    @Override
    protected ResultWrapper<byte[]> doInBackground(Void... voids) {
        byte[] resp = new byte[] { (byte)0x82, (byte)0xFF, (byte)0x81 };
        // The value 26 is passed to sendBytesExpect as given. The task's own execute arguments are
        // unused.
        ResultWrapper<byte[]> result = DeviceQuery.sendBytesExpect(device.getIpAddress(), resp, 26);
        return result;
    }

    @Override
    protected void onPostExecute(ResultWrapper<byte[]> resp) {
        activity.hideLoading();

        // Loading is hidden first in both cases. Any non-zero error code leaves the location label
        // showing the unknown string.
        if (resp.getErrorCode() == 0) {
            activity.parseLocation(resp.getResult());
        } else {
            activity.currentLocationText.setText(activity.getString(R.string.str_unknown));
        }
    }
}
