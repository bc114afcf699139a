/*
 * Extends the 0xe1 ceiling light with one auxiliary channel kept inside the shared deviceState:
 * reserved1 holds its on/off flag (35 on, 36 off) and the blue byte holds its level from 0 to 255.
 * getStatusText fills the loaded timer template from the inherited warm and cool levels plus this
 * level. The setters write deviceState and then call refreshState, and each accessor falls back to
 * a default when deviceState is null.
 */
package com.welrerio.wifi.Device.Type;

import com.ryan.wifi.R;
import com.welrerio.wifi.Common.App;
import com.welrerio.wifi.Common.AppSettings;
import com.welrerio.wifi.Data.model.DeviceInfo;
import com.welrerio.wifi.Device.DeviceState;
import com.welrerio.wifi.Device.DeviceTab;
import com.welrerio.wifi.Device.control.AuxiliaryDevice;
import com.welrerio.wifi.Device.control.BrightnessControl;

import java.util.ArrayList;

public class Ctrl_Ceiling_light_Assist_0xe2 extends Ctrl_Ceiling_light_0xe1 implements AuxiliaryDevice, BrightnessControl {
    public Ctrl_Ceiling_light_Assist_0xe2(DeviceInfo deviceInfo) {
        super(deviceInfo);
        setDeviceType(0xe2);
    }

    @Override
    public int getMaxChannels() {
        return 1;
    }

    @Override
    public String getTypeName() {
        return App.getInstance().getString(R.string.type_ceiling_assist);
    }

    @Override
    public ArrayList<DeviceTab> getModes(boolean includeExtraTabs) {
        return null;
    }

    @Override
    public String getStatusText() {
        String str;
        if (this.deviceState == null) {
            return "Offline";
        }
        boolean auxEnabled = AppSettings.getInstance().isAuxiliaryEnabled(getMacAddress());
        String loadString = App.loadString(R.string.TIMER_modeRunMode_CEILING);
        // Percentages use integer division and truncate, so a warm level of 128 gives 128*100/255
        // = 50%; outside CCT mode both white placeholders read 0%.
        if (isCctMode()) {
            str = loadString.replace("{WW}", (getWarmLevel() *100 / 255) + "%").replace("{CW}", (getCctLevel() *100 / 255) + "%");
        } else {
            str = loadString.replace("{WW}", "0%").replace("{CW}", "0%");
        }
        // The auxiliary light level is only shown when enabled for this device
        if (auxEnabled) {
            if (isAssistOn()) {
                // getAssistLevel is the unsigned blue byte, so 200 shows as 78%.
                str = str.replace("{AW}", (getAssistLevel() *100 / 255) + "%");
            } else {
                str = str.replace("{AW}", "0%");
            }
        }
        return str;
    }

    @Override
    public boolean isAssistOn() {
        DeviceState deviceState = this.deviceState;
        // Only the exact flag value 35 counts as on; 36 or any other byte reads as off.
        return deviceState != null && deviceState.reserved1.byteValue() == (byte) 35;
    }

    @Override
    public boolean isOnline() {
        return false;
    }

    @Override
    public void setAssistEnabled(boolean on) {
        DeviceState deviceState = this.deviceState;
        if (deviceState != null) {
            // Writes the same flag that isAssistOn reads back, so the two stay in step.
            deviceState.reserved1 = (byte) (on ? 35 : 36);
            refreshState();
        }
    }

    @Override
    public void setAssistLevel(int i) {
        DeviceState deviceState = this.deviceState;
        if (deviceState != null) {
            // The level is stored before the flag is changed, so the refresh sees both; the cast
            // keeps only the low eight bits, so 300 becomes 44.
            deviceState.blue = (byte) i;
            // Any positive level switches the channel on and zero switches it off;
            // setAssistEnabled already calls refreshState, so the state is refreshed twice.
            setAssistEnabled(i > 0);
            refreshState();
        }
    }

    @Override
    public int getAssistLevel() {
        DeviceState deviceState = this.deviceState;
        if (deviceState == null) {
            return 0;
        }
        // Masks the signed byte back to 0–255, so a stored -56 returns 200.
        return deviceState.blue.byteValue() & 255;
    }
}
