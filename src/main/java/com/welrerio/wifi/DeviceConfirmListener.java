/*
 * Answers a confirm dialog raised by a DeviceStateLoadTask. Confirming repeats the local timer
 * query with the task's device and refresh flag; declining closes the owning activity.
 */
package com.welrerio.wifi;

class DeviceConfirmListener implements ActivityBase.ConfirmCallback {
   final DeviceStateLoadTask holder;

    DeviceConfirmListener(DeviceStateLoadTask holder) {
      this.holder = holder;
   }

   @Override
   public void onResult(boolean confirmed) {
      if(confirmed) {
          DeviceStateLoadTask task = this.holder;
          task.owner.queryTimersLocal(task.deviceInfo,task.refreshAfter);
      } else {
          DeviceStateLoadTask task = this.holder;
          task.owner.activity.finish();
      }

   }
}
