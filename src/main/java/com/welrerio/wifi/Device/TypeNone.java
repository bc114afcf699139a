/*
 * Fallback device entry for an unrecognised type. It reports no modes, controller or value items
 * (all null), is never online, has a zero capability mask and shows the generic device icon.
 * Callers must handle the null lists.
 */
package com.welrerio.wifi.Device;

import com.ryan.wifi.R;
import com.welrerio.wifi.Data.model.DeviceInfo;
import com.welrerio.wifi.Model.ListValueItem;

import java.util.ArrayList;

public class TypeNone extends BaseDeviceInfo {
    public TypeNone(DeviceInfo deviceInfo) {
        super(deviceInfo);
    }

    @Override
    public Class<?> getControllerClass() {
        return null;
    }

    @Override
    public ArrayList<DeviceTab> getModes(boolean isUnmodifiable) {
        return null;
    }

    @Override
    public ArrayList<ListValueItem> getValueItems() {
        return null;
    }

    @Override
    public StatusModeType getStatusMode() {
        return StatusModeType.StatusModeType_NONE;
    }

    @Override
    public int getCapabilityMask() {
        // With a zero mask, hasCapability matches only the exact device type.
        return 0;
    }

    @Override
    public boolean isOnline() {
        // Never online, so areAllReady returns false for any list that contains one.
        return false;
    }

    @Override
    public boolean isStateLocked() {
        return false;
    }

    @Override
    protected void refreshState() {
        // Calling it always throws AbstractMethodError.
        throw new AbstractMethodError();
    }

    @Override
    public String getTypeName() {
        return "Unknown";
    }

    @Override
    public int getTypeCode() {
        // Always 0, whatever deviceType the DeviceInfo carried.
        return 0;
    }

    @Override
    public boolean isOnOffSupported() {
        return false;
    }

    @Override
    public int getIconRes() {
        return R.drawable.icon_device;
    }

    @Override
    public String getDisplayName() {
        // Has a trailing space, so getName without a custom name gives "Unknown" followed by two
        // spaces and the six MAC characters.
        return "Unknown ";
    }
}
