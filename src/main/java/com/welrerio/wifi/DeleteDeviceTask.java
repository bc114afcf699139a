/*
 * Background task that sends a reboot command to a device's IP. When the command succeeds, it
 * removes that device from saved storage, from the fragment's list and from the connection
 * manager. The caller passes the IP as the first execute argument. onPostExecute runs on the UI
 * thread, hides loading and shows a toast in both outcomes.
 */
package com.welrerio.wifi;

import android.os.AsyncTask;
import android.widget.Toast;

import com.ryan.wifi.R;
import com.welrerio.wifi.COMM.ConnectionManager;
import com.welrerio.wifi.Device.BaseDeviceInfo;
import com.welrerio.wifi.dao.DeviceManager;

import app.wifi.led.ResultWrapper;
import wifi.module.command.WifiModuleConfig;

class DeleteDeviceTask extends AsyncTask<String, Void, ResultWrapper<Boolean>> {

    final MainFragment fragment;
    final BaseDeviceInfo device;

    DeleteDeviceTask(MainFragment frag, BaseDeviceInfo dev) {
        fragment = frag;
        device = dev;
    }

    @Override
    protected ResultWrapper<Boolean> doInBackground(String... params) {
        // At least one argument is required; calling execute with none throws here.
        String ip = params[0];
        ResultWrapper<Boolean> result = WifiModuleConfig.reboot(ip);
        return result;
    }

    @Override
    protected void onPostExecute(ResultWrapper<Boolean> result) {
        fragment.activity.hideLoading();

        int errno = result.getErrorCode();
        // Error code 0 means success. Any other code leaves the device in place everywhere and
        // only shows the try-again toast.
        if (errno == 0) {
            Toast.makeText(fragment.activity, R.string.delete_successful, Toast.LENGTH_SHORT).show();

            DeviceManager.removeDeviceInfo(device.getMacAddress(), fragment.activity);

            fragment.deviceList.remove(device);
            ConnectionManager.getInstance().removeDevice(device);
            // The adapter is notified only after the backing list has changed.
            fragment.listAdapter.notifyDataSetChanged();
        } else {
            Toast.makeText(fragment.activity, R.string.java_SetDef_failed_try_again, Toast.LENGTH_LONG).show();
        }

        super.onPostExecute(result);
    }
}
