/*
 * Marks the router phase done so updateProgress moves on to discovery. It ends setup with
 * FinishedType_NetworkToRouterFailed when the checker's connected flag is false.
 */
package com.welrerio.wifi.COMM;

class RouterCheckListener implements ProgressCheckerBase.ProgressCheckListener {

    final SetupConnectToWiFiManager owner;

    RouterCheckListener(SetupConnectToWiFiManager owner) {
        this.owner = owner;
    }

    @Override
    public void onFinished(ProgressCheckerBase progressChecker) {
        this.owner.routerChecked = true;
        SetupNetworkToRouterChecker sntrc = (SetupNetworkToRouterChecker) progressChecker;
        if (!sntrc.connected) {
            owner.self.finish(SetupConnectToWiFiManager.FinishedType.FinishedType_NetworkToRouterFailed);
        }
    }
}
