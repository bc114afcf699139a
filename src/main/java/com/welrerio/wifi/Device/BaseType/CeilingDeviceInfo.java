/*
 * Ceiling-light state with a warm level in deviceState.red and a cool level in green. reserved0
 * and reserved1 hold on/off flags, one for the white channels and one for a second group that
 * refreshState counts through blue. Setting a level writes its byte and calls refreshState, which
 * derives power from the stored bytes and calls setPowerOn. setPowerOn calls the base version and
 * then rewrites both flags. getStatusText fills a template with the two levels as percents, but
 * only while reserved0 marks the white channels as on.
 */
package com.welrerio.wifi.Device.BaseType;

import com.ryan.wifi.R;
import com.welrerio.wifi.Common.App;
import com.welrerio.wifi.Data.model.DeviceInfo;
import com.welrerio.wifi.Device.BaseDeviceInfo;
import com.welrerio.wifi.Device.DeviceState;

public abstract class CeilingDeviceInfo extends BaseDeviceInfo {
    public CeilingDeviceInfo(DeviceInfo info) {
        super(info);
    }

    @Override
    public String getStatusText() {
        String template = App.loadString(R.string.TIMER_modeRunMode_CCT);
        String val_WW = "0%";
        // Both placeholders stay at 0% unless reserved0 marks the white channels on.
        String val_CW = "0%";
        if (isCctMode()) {
            // Integer division truncates: 128*100/255 gives 50, and 254 gives 99 rather than 100.
            val_WW = (((getWarmLevel() * 100) / 255) + "%");
            val_CW = (((getCctLevel() * 100) / 255) + "%");
        }
        return template
                .replace("{WW}", val_WW)
                .replace("{CW}", val_CW);
    }

    @Override
    public StatusModeType getStatusMode() {
        return StatusModeType.StatusModeType_CCT;
    }

    @Override
    public int getWarmLevel() {
        if (this.deviceState == null) {
            return 0;
        }
        return this.deviceState.red & 0xff;
    }

    @Override
    public void setPowerOn(boolean isOn) {
        // 35 marks a channel group as on, 36 as off
        byte b = 36;
        if (this.deviceState == null) {
            return;
        }
        super.setPowerOn(isOn);
        if (isOn) {
            // The white group is flagged on only if a level is nonzero, so powering on with both
            // levels at 0 still marks it off.
            this.deviceState.reserved0 = (byte) ((getWarmLevel() > 0 || getCctLevel() > 0) ? 35 : 36);
            DeviceState deviceState = this.deviceState;
            // reserved1 follows getAssistLevel rather than the channel levels.
            if (getAssistLevel() > 0) {
                b = 35;
            }
            deviceState.reserved1 = (byte) b;
            return;
        }
        // Powering off marks both groups off, whatever levels are stored.
        this.deviceState.reserved0 = 36;
        this.deviceState.reserved1 = 36;
    }

    @Override
    public void setCctLevel(int level) {
        if (this.deviceState == null) {
            return;
        }
        this.deviceState.green = (byte) level;
        refreshState();
    }

    @Override
    protected void refreshState() {
        if (this.deviceState == null) {
            return;
        }
        // Blue counts toward power only while reserved1 already flags that group on, so blue alone
        // with reserved1 at 36 leaves power off.
        setPowerOn((this.deviceState.red & 0xff) > 0 || (this.deviceState.green & 0xff) > 0 || (this.deviceState.reserved1 == 35 && (this.deviceState.blue & 0xff) > 0));
    }

    @Override
    public void setWarmLevel(int level) {
        if (this.deviceState == null) {
            return;
        }
        this.deviceState.red = (byte) level;
        refreshState();
    }

    public boolean isCctMode() {
        if (this.deviceState == null) {
            return false;
        }
        return this.deviceState.reserved0 == 35;
    }

    @Override
    public int getCctLevel() {
        if (this.deviceState == null) {
            return 0;
        }
        return this.deviceState.green & 0xff;
    }
}
