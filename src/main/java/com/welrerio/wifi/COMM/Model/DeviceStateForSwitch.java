/*
 * Models a switch with up to four channels on top of the shared device state. Each channel's
 * on/off flag sits in its own byte: channel 1 in workMode, 2 in subMode, 3 in extraState and 4 in
 * red. The speed value sets how many of these bytes are written and read: 149 uses channels 1–2,
 * 150 uses all four, and for 147 or 148 channel 1 is read from powerOn instead. setOnState derives
 * powerOn from the same flags, and getStatusText shows per-channel text only while powerOn is
 * true.
 */
package com.welrerio.wifi.COMM.Model;

import com.ryan.wifi.R;
import com.welrerio.wifi.Common.App;

public class DeviceStateForSwitch extends DeviceStateInfoBase {

    public DeviceStateForSwitch(DeviceStateInfoBase deviceStateInfoBase) {
        super();
        this.copyFrom(deviceStateInfoBase);
    }

    // 0x23 = on, 0x24 = off
    public void setChannels(boolean c1, boolean c2, boolean c3, boolean c4) {
        // Channel 1 is written for every speed, but for 147 or 148 isChannel1On ignores this byte
        // and reads powerOn, which only setOnState sets.
        workMode = c1 ? (byte) 0x23 : 0x24;
        if (speed == 149) {
            subMode = c2 ? (byte) 0x23 : 0x24;
        }
        // For any speed other than 149 or 150, subMode, extraState and red are left untouched.
        if (speed == 150) {
            subMode = c2 ? (byte) 0x23 : 0x24;
            this.extraState = c3 ? (byte) 0x23 : 0x24;
            red = c4 ? (byte) 0x23 : 0x24;
        }
    }

    /**
     * powerOn becomes true when any channel that the speed uses is on; e.g. speed 149 with c1
     * false and c2 true gives true. For a speed outside 147–150, powerOn is left unchanged.
     */
    public void setOnState(boolean c1, boolean c2, boolean c3, boolean c4) {
        if (speed == 147 || speed == 148) {
            powerOn = c1;
        }
        if (speed == 149) {
            powerOn = c1 || c2;
        }
        if (speed == 150) {
            powerOn = c1 || c2 || c3 || c4;
        }

    }

    /**
     * For speeds 147 and 148, channel 1 has no byte of its own and follows powerOn.
     */
    public boolean isChannel1On() {
        if (speed == 147 || speed == 148) {
            return this.powerOn;
        }
        return this.workMode == (byte) 0x23;
    }

    public boolean isChannel2On() {
        return this.subMode == (byte) 0x23;
    }

    /**
     * Channel names come from fixed string resources through the App singleton and do not depend
     * on any state byte.
     */
    public String getChannel1Name() {
        return App.getInstance().getString(R.string.name_channel_1);
    }

    public boolean isChannel3On() {
        return this.extraState == (byte) 0x23;
    }

    public String getChannel2Name() {
        return App.getInstance().getString(R.string.name_channel_2);
    }

    public boolean isChannel4On() {
        return this.red == (byte) 0x23;
    }

    public String getChannel3Name() {
        return App.getInstance().getString(R.string.name_channel_3);
    }

    public String getChannel4Name() {
        return App.getInstance().getString(R.string.name_channel_4);
    }

    @Override
    public String getStatusText() {
        // When powerOn is false the plain off label is returned, whatever the channel bytes hold.
        if (this.isPowerOn()) {

            if (this.speed == 149) {
                // Each part is a channel label followed by the on or off string; e.g. channel 1 on
                // and channel 2 off gives label 1 plus on, a space, then label 2 plus off.
                return App.getInstance().getString(R.string.main_list_channel_1) + App.getInstance().getString(this.isChannel1On() ? R.string.txt_ON : R.string.txt_OFF) + " " + App.getInstance().getString(R.string.main_list_channel_2) + App.getInstance().getString(this.isChannel2On() ? R.string.txt_ON : R.string.txt_OFF);
            }

            if (this.speed == 150) {
                return App.getInstance().getString(R.string.main_list_channel_1) + App.getInstance().getString(this.isChannel1On() ? R.string.txt_ON : R.string.txt_OFF) + " "
                        + App.getInstance().getString(R.string.main_list_channel_2) + App.getInstance().getString(this.isChannel2On() ? R.string.txt_ON : R.string.txt_OFF) + " "
                        + App.getInstance().getString(R.string.main_list_channel_3) + App.getInstance().getString(this.isChannel3On() ? R.string.txt_ON : R.string.txt_OFF) + " "
                        + App.getInstance().getString(R.string.main_list_channel_4) + App.getInstance().getString(this.isChannel4On() ? R.string.txt_ON : R.string.txt_OFF);

            }

            // When powered on with a speed other than 149 or 150, only the generic on label is
            // shown.
            return App.getInstance().getString(R.string.switch_on);
        } else {
            return App.getInstance().getString(R.string.switch_off);
        }
    }

}
