/*
 * Models a switch on BaseDeviceInfo that reports one channel. Its on/off text and isOn come from
 * isPowerOn. The channel setters act only on the first flag. The per-channel getters read
 * deviceState bytes, which count as on when equal to 0x23. Channel names come from the app's
 * string resources.
 */
package com.welrerio.wifi.Device.BaseType;

import com.ryan.wifi.R;
import com.welrerio.wifi.Common.App;
import com.welrerio.wifi.Data.model.DeviceInfo;
import com.welrerio.wifi.Device.BaseDeviceInfo;

public abstract class SwitchDeviceInfo extends BaseDeviceInfo {
    public SwitchDeviceInfo(DeviceInfo info) {
        super(info);
    }

    public int getChannelCount() {
        return 1;
    }

    public void setChannelsOn(boolean isOfOn1, boolean isOfOn2, boolean isOfOn3, boolean isOfOn4) {
        if (deviceState == null) return;
        // Only the first flag is used: 0x23 when on, 0x24 when off. The other three flags are
        // ignored.
        deviceState.modeFlag = (byte) (isOfOn1 ? 0x23 : 0x24);
    }

    public void setChannelsState(boolean isOfOn1,boolean isOfOn2,boolean isOfOn3,boolean isOfOn4){
        // Only the first channel drives the power state.
        setPowerOn(isOfOn1);
    }

    @Override
    public String getStatusText() {
        return !isPowerOn() ? App.getInstance().getString(R.string.switch_off) : App.getInstance().getString(R.string.switch_on);
    }

    public String getChannel1Name() {
        return App.getInstance().getString(R.string.name_channel_1);
    }

    public String getChannel2Name() {
        return App.getInstance().getString(R.string.name_channel_2);
    }

    public String getChannel3Name() {
        return App.getInstance().getString(R.string.name_channel_3);
    }

    public String getChannel4Name() {

        return App.getInstance().getString(R.string.name_channel_4);
    }

    public boolean isOn() {
        return isPowerOn();
    }


    public boolean isChannel1On() {
        // Channels 1 to 3 are read from reserved0, reserved1 and red. Each one counts as on only
        // when its byte is exactly 0x23.
        return deviceState.reserved0 == 0x23;
    }

    public boolean isChannel2On() {
        return deviceState.reserved1 == 0x23;
    }

    public boolean isChannel3On() {
        return deviceState.red == 0x23;
    }

}
