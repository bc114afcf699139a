/*
 * Handles a failed remote request for ActivitySettingRemote. Error code 40001 asks for auth again
 * while authRetryCount is under 2. After that, and for any other error, loading is hidden and a
 * device log is uploaded for deviceIp, with 2 for exhausted 40001 retries and 3 otherwise.
 */
package com.welrerio.wifi;

import com.welrerio.wifi.WebService.NewHttp.ErrorConsumer;
import com.welrerio.wifi.WebService.NewHttp.RequestErrorException;

class RemoteSettingErrorHandler extends ErrorConsumer {

    final ActivitySettingRemote aActivitySettingRemote;

    RemoteSettingErrorHandler(ActivitySettingRemote activityRemote) {
        super();
        this.aActivitySettingRemote = activityRemote;
    }

    @Override
    public void onError(RequestErrorException error) {
        if (error.getCode() == 40001) {
            // authRetryCount is only read here; this class never increases it.
            if (this.aActivitySettingRemote.authRetryCount < 2) {
                this.aActivitySettingRemote.requestRemoteAuth(true);
                return;
            }

            this.aActivitySettingRemote.hideLoading();
            ActivitySettingRemote activitySettingRemote = this.aActivitySettingRemote;
            activitySettingRemote.uploadDeviceLog(activitySettingRemote.deviceIp, 2);
            return;
        }

        this.aActivitySettingRemote.hideLoading();
        // Only errors other than 40001 are kept in requestError.
        this.aActivitySettingRemote.requestError = error;
        ActivitySettingRemote activitySettingRemote = this.aActivitySettingRemote;
        activitySettingRemote.uploadDeviceLog(activitySettingRemote.deviceIp, 3);
    }
}
