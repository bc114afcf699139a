package com.welrerio.wifi.activity.DeviceSetup;

import android.os.Bundle;

import com.ryan.wifi.R;
import com.welrerio.wifi.Device.BaseDeviceInfo;
import com.welrerio.wifi.WebService.Models.SODeviceNameInfo;
import com.welrerio.wifi.api.CloudApi;
import com.welrerio.wifi.dao.DeviceManager;

/**
 * Shown once a new device has joined the router (extra "BaseDeviceInfo" from the router check):
 * the user names it, then the main screen opens again for the changed Wi-Fi.
 */
public class ActivitySetupRouterOK extends ActivitySetupRouterOKBase {
    private String originName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        showDevice(R.layout.activity_setup_router_ok, R.id.a_setup_router_ok_tvType, R.id.a_setup_router_ok_etName);
        // Kept to tell whether the user changed the name; the edit box starts with the same value.
        originName = deviceInfo.getName();
        findViewById(R.id.a_setup_router_ok_btnDone).setOnClickListener(v -> saveName());
    }

    /**
     * A changed name is saved in the cloud first when the device was bound there, and then in the
     * local table; an unbound device keeps it in the local table only.
     */
    private void saveName() {
        // Trimmed, so a name of spaces only counts as empty.
        final String name = nameEditText.getText().toString().trim();
        // An empty or unchanged name saves nothing and only returns to the main screen.
        if (name.isEmpty() || name.equals(originName)) {
            returnToMain();
            return;
        }
        if (deviceInfo.getRemoteStatus() == BaseDeviceInfo.ConnectionStatusRemote.RemoteOnLine) {
            SODeviceNameInfo info = new SODeviceNameInfo();
            info.macAddress = deviceInfo.getMacAddress();
            info.deviceName = name;
            // The local table is written only in the success branch, after the cloud reply;
            // failures go to RouterOkRenameCallback.
            CloudApi.updateDeviceName(info).subscribe(result -> {
                DeviceManager.saveDeviceName(deviceInfo, name, context, null);
                returnToMain();
            }, new RouterOkRenameCallback(this));
            return;
        }
        DeviceManager.saveDeviceName(deviceInfo, name, context, null);
        returnToMain();
    }
}
