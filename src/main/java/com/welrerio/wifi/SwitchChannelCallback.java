package com.welrerio.wifi;

import android.widget.ImageView;

import com.welrerio.wifi.Device.BaseType.SwitchDeviceInfo;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * Runs after a channel switch command finishes. It records the new state, tints the icon and
 * copies all four channel states onto the device.
 */
class SwitchChannelCallback implements ActivityBase.ActivityCloseListener {
    final SwitchPowerFragment owner;
    final int type;
    final boolean on;
    final ArrayList powerDevices;
    final ArrayList otherDevices;

    SwitchChannelCallback(SwitchPowerFragment switchPowerFragment, int i, boolean z, ArrayList arrayList, ArrayList arrayList2) {
        this.owner = switchPowerFragment;
        this.type = i;
        this.on = z;
        this.powerDevices = arrayList;
        this.otherDevices = arrayList2;
    }

    @Override
    public void onClose() {
        int i = this.type;
        // -1 is opaque white, the tint for on. -7829368 is 0xFF888888, grey, the tint for off.
        int i2 = -1;
        if (i != 1) {
            if (i != 2) {
                if (i != 3) {
                    // Types 1 to 4 pick the channel. Any other type changes no flag and updates no
                    // icon, but the device still gets updated.
                    if (i == 4) {
                        this.owner.power4On = this.on;
                        ImageView imageView = this.owner.power4Icon;
                        SwitchPowerFragment switchPowerFragment = this.owner;
                        if (!switchPowerFragment.power4On) {
                            i2 = -7829368;
                        }
                        imageView.setColorFilter(i2);
                    }
                } else {
                    this.owner.power3On = this.on;
                    ImageView imageView2 = this.owner.power3Icon;
                    SwitchPowerFragment switchPowerFragment2 = this.owner;
                    if (!switchPowerFragment2.power3On) {
                        i2 = -7829368;
                    }
                    imageView2.setColorFilter(i2);
                }
            } else {
                this.owner.power2On = this.on;
                ImageView imageView3 = this.owner.power2Icon;
                SwitchPowerFragment switchPowerFragment3 = this.owner;
                if (!switchPowerFragment3.power2On) {
                    i2 = -7829368;
                }
                imageView3.setColorFilter(i2);
            }
        } else {
            this.owner.power1On = this.on;
            ImageView imageView4 = this.owner.power1Icon;
            SwitchPowerFragment switchPowerFragment4 = this.owner;
            if (!switchPowerFragment4.power1On) {
                i2 = -7829368;
            }
            imageView4.setColorFilter(i2);
        }
        Iterator<SwitchDeviceInfo> it = this.powerDevices.iterator();
        while (it.hasNext()) {
            SwitchDeviceInfo next = it.next();
            if (next.isConnected()) {
                // Each connected device in the lists gets the fragment's channel states.
                next.setChannelsOn(this.owner.power1On, this.owner.power2On, this.owner.power3On, this.owner.power4On);
                next.setChannelsState(this.owner.power1On, this.owner.power2On, this.owner.power3On, this.owner.power4On);
            }
        }
        Iterator<SwitchDeviceInfo> it2 = this.otherDevices.iterator();
        while (it2.hasNext()) {
            SwitchDeviceInfo next2 = it2.next();
            if (next2.isConnected()) {
                next2.setChannelsOn(this.owner.power1On, this.owner.power2On, this.owner.power3On, this.owner.power4On);
                next2.setChannelsState(this.owner.power1On, this.owner.power2On, this.owner.power3On, this.owner.power4On);
            }
        }
        // Loading is hidden in every case, even when no device is connected.
        this.owner.getTabActivity().hideLoading();
    }
}
