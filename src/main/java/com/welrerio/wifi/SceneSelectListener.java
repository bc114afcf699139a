/*
 * Action sheet opened for a group. The selected item's value is passed to
 * MainFragment.startDeviceActivity together with the group's name and the list given at
 * construction.
 */
package com.welrerio.wifi;

import android.content.Context;

import com.welrerio.wifi.Data.model.GroupInfo;
import com.welrerio.wifi.Model.ListValueItem;
import com.welrerio.wifi.UserControl.ActionSheetPopup;

import java.util.ArrayList;

class SceneSelectListener extends ActionSheetPopup {
   final GroupInfo sceneItem;
   final MainFragment owner;
   /**
    * This raw list is passed unchanged to startDeviceActivity; the sheet never reads it itself.
    */
   final ArrayList list;

   SceneSelectListener(MainFragment owner, Context context, GroupInfo sceneItem, ArrayList list) {
      super(context);
      this.owner = owner;
      this.sceneItem = sceneItem;
      this.list = list;
   }

   @Override
   public void onItemSelected(int position, ListValueItem item) {
      this.owner.startDeviceActivity(this.sceneItem.getName(), item.value, this.list);
   }
}
