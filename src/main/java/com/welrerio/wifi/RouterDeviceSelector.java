/*
 * Updates the matching devices in place and collects them when a wiring type is picked, redraws
 * the router's device list, and sends one legacy command built from the type only to the updated
 * devices.
 */
package com.welrerio.wifi;

import android.content.Context;

import com.welrerio.wifi.COMM.command.CommandBuilder;
import com.welrerio.wifi.Device.BaseDeviceInfo;
import com.welrerio.wifi.UserControl.WiringTypePopup;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * Popup that applies a chosen wiring type to the isCctControl devices in the list it was given.
 * Other devices are left unchanged.
 */
class RouterDeviceSelector
        extends WiringTypePopup {
    final ActivitySettingRouter router;
    final ArrayList devices;

    RouterDeviceSelector(ActivitySettingRouter paramActivitySettingRouter, Context paramContext, int paramInt, ArrayList paramArrayList) {
        super(paramContext, paramInt);
        this.router = paramActivitySettingRouter;
        this.devices = paramArrayList;
    }

    @Override
    public void onWiringTypeSelected(int paramInt) {
        ArrayList localArrayList = new ArrayList();
        Iterator localIterator = this.devices.iterator();
        while (localIterator.hasNext()) {
            BaseDeviceInfo localBaseDeviceInfo = (BaseDeviceInfo) localIterator.next();
            if (localBaseDeviceInfo.isCctControl()) {
                localBaseDeviceInfo.setWiringType(paramInt);
                localArrayList.add(localBaseDeviceInfo);
            }
        }
        // The list is redrawn even when nothing changed. With three devices of which two are CCT,
        // both get the new type and the command goes to those two.
        this.router.deviceAdapter.notifyDataSetChanged();
        // With no matching device, no command is built or sent.
        if (localArrayList.size() > 0) {
            byte[] arrayOfByte = CommandBuilder.buildLegacyCommand(paramInt);
            this.router.context.sendToDevices(arrayOfByte, localArrayList);
        }
    }
}
