/*
 * Save-button handler for the digital-lights setup result screen. It first sends the device state,
 * then compares the text in the name field with the name it was built with. If they differ, it
 * uploads the field's text to the cloud; on success it saves the name locally and returns to main,
 * and DigitalLightsRenameCallback handles failure. If they match, it reopens the main activity
 * with the Wi-Fi change action and finishes.
 */
package com.welrerio.wifi.activity.DeviceSetup;

import android.content.Intent;
import android.view.View;

import com.welrerio.wifi.ActivityMain;
import com.welrerio.wifi.WebService.Models.SODeviceNameInfo;
import com.welrerio.wifi.api.CloudApi;
import com.welrerio.wifi.dao.DeviceManager;

class DigitalLightsSaveClickListener implements View.OnClickListener {
    final ActivitySetupRouterOKForDigitalLights lights;
    final String newName;

    DigitalLightsSaveClickListener(ActivitySetupRouterOKForDigitalLights lights, String name) {
        this.lights = lights;
        newName = name;
    }

    @Override
    public void onClick(View v) {
        lights.sendDeviceState();

        String originName = lights.nameEditText.getText().toString();
        // The comparison is exact and case-sensitive, so a single added trailing space counts as a
        // rename.
        if (!originName.equals(newName)) {
            final SODeviceNameInfo info = new SODeviceNameInfo();
            info.macAddress = lights.deviceInfo.getMacAddress();
            info.deviceName = originName;

            CloudApi.updateDeviceName(info).subscribe(
                    result -> {
                        DeviceManager.saveDeviceName(lights.deviceInfo, originName, lights.context, null);
                        lights.returnToMain();
                    },
                    new DigitalLightsRenameCallback(this)
            );
            // Returning here leaves navigation to the request's success and error handlers.
            return;
        }

        // This runs only when no rename request was started.
        final Intent intent = new Intent(lights.context, ActivityMain.class);
        intent.setAction("ACTION_WIFI_CHANGE");
        lights.startActivity(intent);
        lights.finish();
    }
}
