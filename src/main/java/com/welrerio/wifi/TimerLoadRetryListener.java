/*
 * Answers the load-failed confirm dialog of a TimerLoadTask. Confirming calls syncDeviceTime on
 * the timer list for the same device; declining finishes the activity held in the timer list's
 * activity field.
 */
package com.welrerio.wifi;

import com.welrerio.wifi.Device.BaseDeviceInfo;

class TimerLoadRetryListener implements ActivityBase.ConfirmCallback {
   final TimerLoadTask owner;

   TimerLoadRetryListener(TimerLoadTask owner) {
      this.owner = owner;
   }

   @Override
   public void onResult(boolean confirmed) {
      if(confirmed) {
         ActivityCMDTimerList timerList = this.owner.activity;
         TimerLoadTask task = this.owner;
         BaseDeviceInfo device = task.device;
         timerList.syncDeviceTime(device);
      } else {
         TimerLoadTask task = this.owner;
         task.activity.activity.finish();
      }
   }
}
