package com.welrerio.wifi;

import android.os.AsyncTask;

import wifi.module.command.WifiModuleConfig;
import app.wifi.led.ResultWrapper;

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
      boolean hfLpbModule = this.activity.deviceInfo.isHfLpbModule();
      ResultWrapper result;
      // HF LPB and AK modules take the socket config call with the module type; other modules
      // use the plain TCP client setup.
      if(!hfLpbModule && !this.activity.deviceInfo.isAkModule()) {
         result = WifiModuleConfig.configureTcpClient(host, this.activity.deviceInfo.getServerAddress());
      } else {
         String server = this.activity.deviceInfo.getServerAddress();
         result = WifiModuleConfig.setSocketConfig(host, server, this.activity.deviceInfo.getModuleType().isLegacyProtocol());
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
         // Unchecks the switch again and reports result 1 (setting not saved).
         remote.uploadDeviceLog(remote.deviceIp, 1);
      }

      super.onPostExecute(result);
   }
}
