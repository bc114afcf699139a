package com.welrerio.wifi;

import android.os.AsyncTask;

import wifi.module.command.WifiModuleConfig;
import wifi.module.core.result.ResultWrapper;

/**
 * Sends the remote host setting to the module, then waits for its reset on success or reverts the
 * mode on failure.
 */
class RemoteCheckTask extends AsyncTask<String, Void, ResultWrapper<Boolean>> {
   final ActivitySettingRemote activity;

   RemoteCheckTask(ActivitySettingRemote activity) {
      this.activity = activity;
   }

   @Override
   protected ResultWrapper<Boolean> doInBackground(String... params) {
      String host = params[0];
      boolean socketDevice = this.activity.deviceInfo.isSocketDevice();
      ResultWrapper result;
      // Socket and switch devices need the channel as well, so they use the socket config call;
      // other devices use the plain TCP client setup.
      if(!socketDevice && !this.activity.deviceInfo.isSwitchDevice()) {
         result = WifiModuleConfig.configureTcpClient(host, this.activity.deviceInfo.getRemotePort());
      } else {
         int port = this.activity.deviceInfo.getRemotePort();
         result = WifiModuleConfig.setSocketConfig(host, port, this.activity.deviceInfo.getChannelConfig().getChannel());
      }

      return result;
   }

   @Override
   protected void onPostExecute(ResultWrapper<Boolean> result) {
      this.activity.hideProgress();
      boolean success;
      if(result.getCode() == 0) {
         // Success needs both a zero code and a true result; a zero code with false still counts
         // as failure.
         success = result.getData().booleanValue();
      } else {
         success = false;
      }

      if(success) {
         this.activity.waitForRemoteReset();
      } else {
         ActivitySettingRemote remote = this.activity;
         // Switches back from the current mode into mode 1.
         remote.switchMode(remote.currentMode, 1);
      }

      super.onPostExecute(result);
   }
}
