/*
 * Marks the network-change phase done so updateProgress moves on to the router phase. It ends
 * setup with FinishedType_NetworkNotChange when the checker saw no change.
 */
package com.welrerio.wifi.COMM;

class NetworkCheckListener implements ProgressCheckerBase.ProgressCheckListener {

    final SetupConnectToWiFiManager owner;

    NetworkCheckListener(SetupConnectToWiFiManager owner) {
        this.owner = owner;
    }

    @Override
    public void onFinished(ProgressCheckerBase progressChecker) {
        this.owner.networkChecked = true;
        SetupNetworkChangeChecker scnc = (SetupNetworkChangeChecker) progressChecker;
        if (!scnc.changed) {
            this.owner.self.finish(SetupConnectToWiFiManager.FinishedType.FinishedType_NetworkNotChange);
        }
    }
}
