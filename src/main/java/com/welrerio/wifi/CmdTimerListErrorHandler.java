/*
 * Shows a failed request's localized message in ActivityCMDTimerList's time label, the same label
 * TimerTimeLoadTask fills with the device clock on success.
 */
package com.welrerio.wifi;

import com.welrerio.wifi.WebService.NewHttp.ErrorConsumer;
import com.welrerio.wifi.WebService.NewHttp.RequestErrorException;

class CmdTimerListErrorHandler extends ErrorConsumer {
    final ActivityCMDTimerList activity;

    CmdTimerListErrorHandler(ActivityCMDTimerList activityCMDTimerList) {
        super();
        this.activity = activityCMDTimerList;
    }

    @Override
    public void onError(RequestErrorException error) {
        this.activity.timeLabel.setText(error.getLocalizedMessage());
    }
}
