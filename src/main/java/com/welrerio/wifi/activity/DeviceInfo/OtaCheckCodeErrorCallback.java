/*
 * Error handler for a request in the OTA flow: on any error it hides the activity's progress
 * indicator, then reports a failure with code -1 and the message "check code error".
 */
package com.welrerio.wifi.activity.DeviceInfo;

import com.welrerio.wifi.WebService.NewHttp.ErrorConsumer;
import com.welrerio.wifi.WebService.NewHttp.RequestErrorException;

class OtaCheckCodeErrorCallback extends ErrorConsumer {
    final OTAActivity activity;

    OtaCheckCodeErrorCallback(OTAActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(RequestErrorException requestErrorException) {
        activity.hideProgress();
        OTAActivity.reportFailure(activity, -1, "check code error");
    }
}
