/*
 * Routes every click and long click from the group list adapter to a MainFragment handler.
 * Devices, groups and scenes each have their own handler, and the listener keeps no state beyond
 * the fragment reference.
 */
package com.welrerio.wifi;

import com.welrerio.wifi.Data.model.GroupInfo;
import com.welrerio.wifi.Data.model.SceneItem;
import com.welrerio.wifi.Device.BaseDeviceInfo;
import com.welrerio.wifi.adapter.GroupListAdapter.GroupItemListener;

import java.util.ArrayList;

class DeviceSceneListener implements GroupItemListener {
   final MainFragment owner;

   DeviceSceneListener(MainFragment owner) {
      this.owner = owner;
   }

   @Override
   public void onDeviceClick(BaseDeviceInfo device) {
      this.owner.onDeviceItemClick(device);
   }

   @Override
   public void onDeviceLongClick(BaseDeviceInfo device) {
      this.owner.showDeviceOptions(device);
   }

   @Override
   public void onDevicePowerClick(BaseDeviceInfo device, boolean on) {
      this.owner.sendDevicePowerCommand(device, on);
   }

   @Override
   public void onDevicePowerLongClick(BaseDeviceInfo device, boolean on) {
      // A single device is wrapped in a one-element list so the same power-duration dialog serves
      // both one device and a whole group; onGroupPowerLongClick passes the group's own device
      // list.
      ArrayList devices = new ArrayList();
      devices.add(device);
      this.owner.showPowerDurationDialog(devices, on);
   }

   @Override
   public void onGroupClick(GroupInfo group) {
      this.owner.showGroupMenu(group);
   }

   @Override
   public void onGroupLongClick(GroupInfo group) {
      this.owner.showGroupOptions(group);
   }

   @Override
   public void onGroupPowerClick(GroupInfo group, boolean on) {
      // A plain power click on a group sets power directly, while a long click opens the duration
      // dialog instead.
      this.owner.setGroupPower(group, on);
   }

   @Override
   public void onGroupPowerLongClick(GroupInfo group, boolean on) {
      this.owner.showPowerDurationDialog(group.getDevices(), on);
   }

   @Override
   public void onSceneClick(SceneItem scene) {
      this.owner.runScene(scene);
   }

   @Override
   public void onSceneLongClick(SceneItem scene) {
      this.owner.showSceneMenu(scene);
   }
}
