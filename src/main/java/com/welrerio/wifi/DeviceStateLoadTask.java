/*
 * Queries a device's state in the background using the first execute argument. Back on the main
 * thread, a code-0 result goes to the owning DigitalLightsFragment's light, the display is
 * redrawn, and the device is refreshed if the flag asks for it. Any other code shows a confirm
 * dialog whose listener receives this task.
 */
package com.welrerio.wifi;

import android.os.AsyncTask;

import app.wifi.led.ResultWrapper;

import com.ryan.wifi.R;
import com.welrerio.wifi.COMM.command.DeviceQuery;
import com.welrerio.wifi.Device.BaseDeviceInfo;
import com.welrerio.wifi.Device.DeviceState;

class DeviceStateLoadTask extends AsyncTask<String, Void, ResultWrapper<DeviceState>> {
    final DigitalLightsFragment owner;
    final boolean refreshAfter;
    final BaseDeviceInfo deviceInfo;

    DeviceStateLoadTask(DigitalLightsFragment digitalLightsFragment, boolean z, BaseDeviceInfo baseDeviceInfo) {
        super();
        this.owner = digitalLightsFragment;
        this.refreshAfter = z;
        this.deviceInfo = baseDeviceInfo;
    }

    @Override
    protected ResultWrapper<DeviceState> doInBackground(String... params) {
        return DeviceQuery.queryDeviceState(params[0], 2500);
    }

    @Override
    protected void onPostExecute(ResultWrapper<DeviceState> wrapper) {
        if (wrapper.getCode() == 0) {
            this.owner.light.setDeviceState(wrapper.getData());
            this.owner.updateDisplay();
            // refreshDevice runs only after the loaded state has been set and displayed.
            if (this.refreshAfter) {
                this.owner.refreshDevice();
            }
        } else {
            // DeviceConfirmListener receives this task, whose package-visible fields give it the
            // owner, the refresh flag and the device info.
            this.owner.activity.showConfirmDialog("", this.owner.getString(R.string.digital_lights_load_statuses_fail), new DeviceConfirmListener(this));
        }
    }
}
