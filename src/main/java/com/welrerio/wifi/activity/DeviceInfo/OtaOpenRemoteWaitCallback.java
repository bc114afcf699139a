/*
 * Listener for a progress wait in the remote-setup flow. It ignores progress ticks, and on
 * completion it starts module registration with the retry flag false, passing the TcpStatus along.
 */
package com.welrerio.wifi.activity.DeviceInfo;

import com.welrerio.wifi.progress.ProgressTask;
import wifi.module.command.WifiModuleConfig;

class OtaOpenRemoteWaitCallback implements ProgressTask.ApSetupListener {
    final OTAActivity activity;
    final WifiModuleConfig.TcpStatus callback;

    OtaOpenRemoteWaitCallback(OTAActivity activity, WifiModuleConfig.TcpStatus tcpStatus) {
        this.activity = activity;
        this.callback = tcpStatus;
    }

    @Override
    public void onProgress(ProgressTask progressTask, double progress) {
    }

    @Override
    public void onComplete(ProgressTask progressTask) {
        if (activity.isFinishing()) {
            activity.reportRemoteError("openRemoteStep2WaitingToReset error");
        }
        // Registration starts on both paths; a finishing activity first gets an error report.
        OTAActivity.startRegisterModule(activity, false, callback);
    }
}
