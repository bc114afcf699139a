/*
 * Reacts when the discovery checker ends. It marks discovery done so updateProgress can move on.
 * It fails setup with FinishedType_DiscorveDeviceFailed when the checker neither authorized nor
 * saved, and otherwise, if authorized, reports a non-empty device name as a status.
 */
package com.welrerio.wifi.COMM;

class DiscoverListener implements ProgressCheckerBase.ProgressCheckListener {

    final SetupConnectToWiFiManager owner;

    DiscoverListener(SetupConnectToWiFiManager owner) {
        this.owner = owner;
    }

    @Override
    public void onFinished(ProgressCheckerBase progressChecker) {
        this.owner.deviceDiscovered = true;

        SetupDeviceDiscoverChecker sddc = (SetupDeviceDiscoverChecker) progressChecker;

        if (!sddc.authorizedFlag && !sddc.saved) {
            owner.self.finish(SetupConnectToWiFiManager.FinishedType.FinishedType_DiscorveDeviceFailed);
        } else {

            if (sddc.authorizedFlag) {
                String deviceName = owner.getDeviceName();
                if (deviceName != null && !deviceName.isEmpty()) {
                    this.owner.self.sendStatus(deviceName);
                }
            }
        }
    }

}
