/*
 * Error callback for a timer-list request. It hides the progress indicator, then passes the
 * error's localized message and the device the request was for to showLoadFailed.
 */
package com.welrerio.wifi;

import com.welrerio.wifi.Device.BaseDeviceInfo;
import com.welrerio.wifi.WebService.NewHttp.ErrorConsumer;
import com.welrerio.wifi.WebService.NewHttp.RequestErrorException;

class TimerRequestErrorHandler extends ErrorConsumer {
   final ActivityCMDTimerList activity;
   final BaseDeviceInfo device;

   TimerRequestErrorHandler(ActivityCMDTimerList activity, BaseDeviceInfo device) {
      this.activity = activity;
      this.device = device;
   }

   @Override
   public void onError(RequestErrorException error) {
      // Progress is hidden first, so it is gone whatever showLoadFailed then displays.
      this.activity.activity.hideProgress();
      ActivityCMDTimerList timerList = this.activity;
      String message = error.getLocalizedMessage();
      BaseDeviceInfo targetDevice = this.device;
      timerList.showLoadFailed(message, targetDevice);
   }
}
