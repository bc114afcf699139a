/*
 * Error handler for the remote-setup save step. Error code 40001 while retryCount is below 2
 * restarts registration with the retry flag set; any other error hides progress and reports a
 * remote error.
 */
package com.welrerio.wifi.activity.DeviceInfo;

import com.welrerio.wifi.WebService.NewHttp.ErrorConsumer;
import com.welrerio.wifi.WebService.NewHttp.RequestErrorException;
import wifi.module.command.WifiModuleConfig;

class OtaRemoteStep3Callback extends ErrorConsumer {
    final OTAActivity activity;
    final WifiModuleConfig.TcpStatus callback;

    OtaRemoteStep3Callback(OTAActivity activity, WifiModuleConfig.TcpStatus tcpStatus) {
        this.activity = activity;
        this.callback = tcpStatus;
    }

    @Override
    public void onError(RequestErrorException requestErrorException) {
        // With retryCount at 0 or 1 a 40001 is retried; from 2 on it falls through to the error
        // path.
        if (requestErrorException.getErrorCode() == 40001 && activity.retryCount < 2) {
            OTAActivity.startRegisterModule(activity, true, callback);
            return;
        }
        activity.hideProgress();
        activity.reportRemoteError("openRemoteStep3SaveAuthorizationDeviceAnsy error");
    }
}
