/*
 * Asks the Wi-Fi module at the address given as the task's first parameter to reboot, then on the
 * UI thread hides progress and reports the outcome. Result code 0 counts as success: the device is
 * removed from saved storage and from the connection manager, and the router list is refreshed.
 * Any other code leaves the device in place and shows a long retry message.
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

class RouterDeleteTask extends AsyncTask<String, Void, ResultWrapper<Boolean>> {
    final ActivitySettingRouter router;
    final BaseDeviceInfo device;

    RouterDeleteTask(ActivitySettingRouter router, BaseDeviceInfo device) {
        this.router = router;
        this.device = device;
    }

    @Override
    protected ResultWrapper<Boolean> doInBackground(String... params) {
        // params[0] must be present; it is passed unchanged to WifiModuleConfig.reboot.
        return WifiModuleConfig.reboot(params[0]);
    }

    @Override
    protected void onPostExecute(ResultWrapper<Boolean> result) {
        router.hideProgress();
        if (result.getCode() == 0) {
            Toast.makeText(router.context, R.string.delete_successful, Toast.LENGTH_SHORT).show();
            DeviceManager.removeDeviceInfo(device.getMacAddress(), router.context);
            ConnectionManager.getInstance().removeDevice(device);
            router.refreshDeviceList();
        } else {
            Toast.makeText(router.context, R.string.java_SetDef_failed_try_again, Toast.LENGTH_LONG).show();
        }
        super.onPostExecute(result);
    }
}
