/*
 * Keeps CCT lamp state as two percentages in deviceState. warmLevel holds the cool share of the
 * total, 0–100, and cctLevel holds the overall level as a percent of 255. setCctValues writes both
 * bytes. getWarmLevel and getCctLevel turn them back into 0–255 channel levels, and setWarmLevel
 * and setCctLevel recompute only the share from one channel using the stored level. Whenever state
 * exists, the status mode is CCT.
 */
package com.welrerio.wifi.Device.BaseType;

import com.ryan.wifi.R;
import com.welrerio.wifi.Common.App;
import com.welrerio.wifi.Data.model.DeviceInfo;
import com.welrerio.wifi.Device.BaseDeviceInfo;

public abstract class StandardCCTDeviceInfo extends BaseDeviceInfo {
    public StandardCCTDeviceInfo(DeviceInfo info) {
        super(info);
    }

    @Override
    public void setWarmLevel(int value) {
        float percentCool = (float) (deviceState.cctLevel & 255);
        // Inverts getWarmLevel. At a stored level of 100, a value of 102 gives (1 − 102/255) × 100
        // = 60.
        this.deviceState.warmLevel = (byte) ((int) ((1.0f - ((float) value) / ((percentCool / 100.0f) * 255.0f)) * 100.0f));
    }

    @Override
    public void setCctValues(int w, int c) {
        // Example: w 100 and c 155 give a share of 15500 / 255 = 60 (truncated) and a level of 255
        // × 100 / 255 = 100.
        this.deviceState.warmLevel = (byte) (((w + c)) == 0 ? 0 : (c * 100 / (w + c)));
        this.deviceState.cctLevel = (byte) ((w + c) * 100 / 255);
    }

    @Override
    public void setCctLevel(int value) {
        float coolPercent = (float) (this.deviceState.cctLevel & 255);
        // Inverts getCctLevel. At a stored level of 100, a value of 153 gives 153 / 255 × 100 =
        // 60.
        this.deviceState.warmLevel = (byte) ((int) ((((float) value) / (255.0f * (coolPercent / 100.0f))) * 100.0f));
    }

    @Override
    public String getBrightnessLabel() {
        if (deviceState == null) return "Offline";
        float percentWarm = (float) (deviceState.cctLevel & 255);
        // The label shows the stored level percent as a float, so 100 prints as "100.0%".
        return App.getInstance().getString(R.string.str_Brightness) + percentWarm + "%";
    }

    @Override
    public int getCctLevel() {
        if (deviceState == null) return 0;
        float percentWarm = (float) (deviceState.cctLevel & 255);
        // For share 60 and level 100, this gives 255 × 0.60 × 1.0 = 153, the cool channel.
        return (int) ((255.0f * (((float) (deviceState.warmLevel & 255)) / 100.0f)) * (percentWarm / 100.0f));
    }

    @Override
    public int getWarmLevel() {
        if (deviceState == null) return 0;
        float percentWarm = (float) (deviceState.cctLevel & 255);
        float percentCool = (float) ((100 - (deviceState.warmLevel & 255)) / 100.0f);
        // For the same state, this gives 0.40 × 255 × 1.0 = 102. The warm input of 100 comes back
        // as 102 because the share was truncated.
        return (int) (((percentCool * 255.0f) * (percentWarm / 100.0f)));
    }

    @Override
    public BaseDeviceInfo.StatusModeType getStatusMode() {
        if (deviceState == null) {
            return BaseDeviceInfo.StatusModeType.StatusModeType_NONE;
        }
        return BaseDeviceInfo.StatusModeType.StatusModeType_CCT;
    }
}
