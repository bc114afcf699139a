package com.welrerio.wifi;

import android.graphics.Color;

import com.welrerio.wifi.Device.BaseType.SwitchDeviceInfo;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * Completes a channel switch on the power screen when the activity reports close. It stores the
 * new on/off value of the channel given by type (1 to 4) on the fragment and tints that channel's
 * icon. It then pushes all four channel states to every connected device in both lists and hides
 * the loading overlay. A type outside 1 to 4 changes no flag or icon but still pushes the current
 * states.
 */
class SwitchChannelCallback implements ActivityBase.ActivityCloseListener {
    final SwitchPowerFragment owner;
    final int type;
    final boolean on;
    final ArrayList powerDevices;
    final ArrayList otherDevices;

    SwitchChannelCallback(SwitchPowerFragment owner, int type, boolean on, ArrayList powerDevices, ArrayList otherDevices) {
        this.owner = owner;
        this.type = type;
        this.on = on;
        this.powerDevices = powerDevices;
        this.otherDevices = otherDevices;
    }

    @Override
    public void onClose() {
        // The icon's tint is white for on and grey for off.
        int tint = Color.WHITE;
        // The nested checks pick one channel. For example, type 3 sets power3On and tints
        // power3Icon grey if off or white if on. The icon for that type must exist on the
        // fragment.
        if (this.type != 1) {
            if (this.type != 2) {
                if (this.type != 3) {
                    if (this.type == 4) {
                        this.owner.power4On = this.on;
                        if (!this.owner.power4On) {
                            tint = Color.GRAY;
                        }
                        this.owner.power4Icon.setColorFilter(tint);
                    }
                } else {
                    this.owner.power3On = this.on;
                    if (!this.owner.power3On) {
                        tint = Color.GRAY;
                    }
                    this.owner.power3Icon.setColorFilter(tint);
                }
            } else {
                this.owner.power2On = this.on;
                if (!this.owner.power2On) {
                    tint = Color.GRAY;
                }
                this.owner.power2Icon.setColorFilter(tint);
            }
        } else {
            this.owner.power1On = this.on;
            if (!this.owner.power1On) {
                tint = Color.GRAY;
            }
            this.owner.power1Icon.setColorFilter(tint);
        }
        // Devices that are not connected are skipped and keep their previous channel values.
        Iterator<SwitchDeviceInfo> it = this.powerDevices.iterator();
        while (it.hasNext()) {
            SwitchDeviceInfo next = it.next();
            if (next.isConnected()) {
                // Each connected device in the lists gets the fragment's channel states.
                next.setChannelsOn(this.owner.power1On, this.owner.power2On, this.owner.power3On, this.owner.power4On);
                next.setChannelsState(this.owner.power1On, this.owner.power2On, this.owner.power3On, this.owner.power4On);
            }
        }
        // These are the remote devices, while the first list holds the local ones.
        // SwitchPowerFragment sent one command to each list and passes the same lists here.
        Iterator<SwitchDeviceInfo> it2 = this.otherDevices.iterator();
        while (it2.hasNext()) {
            SwitchDeviceInfo next2 = it2.next();
            if (next2.isConnected()) {
                next2.setChannelsOn(this.owner.power1On, this.owner.power2On, this.owner.power3On, this.owner.power4On);
                next2.setChannelsState(this.owner.power1On, this.owner.power2On, this.owner.power3On, this.owner.power4On);
            }
        }
        // The overlay shown before sending is hidden only after both lists are updated.
        this.owner.getTabActivity().hideLoading();
    }
}
