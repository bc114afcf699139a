/*
 * Watches discovery for the module whose MAC address matches the checker's device, compared
 * case-insensitively. A match stores the module, sets authorizedFlag and finishes the checker. A
 * completed scan only stops discovery, and modules found after the checker finishes are ignored.
 */
package com.welrerio.wifi.COMM;

import java.util.HashMap;

import welrerio.wifi.library.model.Module;

class DiscoverModuleListener implements DeviceDiscover.DiscoverListener {

    final SetupDeviceDiscoverChecker owner;

    DiscoverModuleListener(SetupDeviceDiscoverChecker owner) {
        this.owner = owner;
    }

    @Override
    public void onProgress(DeviceDiscover discover, int progress) {

    }

    @Override
    public void onCompleted(DeviceDiscover discover, HashMap<String, Module> modules) {
        owner.stopDiscover();
    }

    @Override
    public void onDeviceFound(DeviceDiscover discover, Module module) {
        if (owner.finished) {
            return;
        }


        if (module.getMacAddress()
                .equalsIgnoreCase(
                        owner.deviceInfo.getMacAddress())) {
            owner.module = module;
            owner.authorizedFlag = true;
            owner.finish();
        }
    }
}
