/*
 * Action sheet that lists groups. The selected item's data is cast to GroupInfo, and the main
 * fragment removes the captured device from that group.
 */
package com.welrerio.wifi;

import android.content.Context;

import com.welrerio.wifi.Data.model.GroupInfo;
import com.welrerio.wifi.Device.BaseDeviceInfo;
import com.welrerio.wifi.Model.ListValueItem;
import com.welrerio.wifi.UserControl.ActionSheetPopup;

class ModelSelectListener extends ActionSheetPopup {
    final MainFragment owner;
    final BaseDeviceInfo device;

    ModelSelectListener(MainFragment fragment, Context context, BaseDeviceInfo dev) {
        super(context);
        owner = fragment;
        device = dev;
    }

    @Override
    public void onItemSelected(int index, ListValueItem item) {
        // Every item in this sheet must carry a GroupInfo as its data, otherwise this cast throws
        // ClassCastException.
        GroupInfo gp = (GroupInfo)item.data;
        owner.removeDeviceFromGroup(device, gp);
    }
}
