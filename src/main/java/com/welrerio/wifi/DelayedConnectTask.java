/*
 * Waits three seconds on a background thread, then on the UI thread asks the owning fragment to
 * refresh the active device by whichever path its connection status allows.
 */
package com.welrerio.wifi;

import android.os.AsyncTask;

import com.welrerio.wifi.Device.BaseDeviceInfo;

import java.util.ArrayList;

class DelayedConnectTask extends AsyncTask<Void, Void, Void> {
   final DigitalLightsFragment owner;

   DelayedConnectTask(DigitalLightsFragment owner) {
      this.owner = owner;
   }

   @Override
   protected Void doInBackground(Void... params) {
      try {
         // An interruption only cuts the wait short; the refresh in onPostExecute still runs.
         Thread.sleep(3000L);
      } catch (InterruptedException e) {
         e.printStackTrace();
      }

      return null;
   }

   @Override
   protected void onPostExecute(Void result) {
      // Nothing happens if the fragment has no tab activity, or if the activity has no devices, by
      // the time the delay ends.
      if(this.owner.getTabActivity() != null) {
         ArrayList<BaseDeviceInfo> devices = this.owner.getTabActivity().getDevices();
         if(devices != null && devices.size() > 0) {
            BaseDeviceInfo device = BaseDeviceInfo.pickActiveDevice(devices);
            // Local devices get a local timer query and remote-only devices get a remote state
            // query; any other status is left alone.
            if(device.getConnectionStatus() == BaseDeviceInfo.ConnectionStatus.OnLineLocal) {
               this.owner.queryTimersLocal(device, false);
            } else if(device.getConnectionStatus() == BaseDeviceInfo.ConnectionStatus.OnLineRemoteOnly) {
               this.owner.queryStateRemote(device, false);
            }
         }

      }
   }
}
