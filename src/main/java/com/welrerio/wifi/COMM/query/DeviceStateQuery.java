package com.welrerio.wifi.COMM.query;

import com.welrerio.wifi.COMM.Model.DeviceStateInfoBase;
import com.welrerio.wifi.COMM.command.DeviceQuery;
import com.welrerio.wifi.Device.DeviceState;
import com.welrerio.wifi.api.Result;

import app.wifi.led.ResultWrapper;

/**
 * Reads a device's state during setup: the handshake on TCP 5577 and its 14-byte 0x81 reply, in the
 * form the setup screens keep it. Blocks; run it off the main thread.
 */
public class DeviceStateQuery {

    /**
     * The reply bytes go into DeviceStateInfoBase as its users read them: speed holds the device type
     * (byte 1) and delay the LED version (byte 10); workMode, subMode and extraState hold bytes 3 to
     * 5, then red, green, blue, warm white (9), cold white (11) and reserved (12).
     */
    public static Result<DeviceStateInfoBase> query(String ip, int timeout) {
        Result<DeviceStateInfoBase> result = new Result<>();
        ResultWrapper<DeviceState> reply = DeviceQuery.queryDeviceState(ip, timeout);
        // A non-zero code is a failure. Its code and message are copied, and no value is set.
        if (reply.getCode() != 0) {
            result.setError(reply.getCode(), reply.getMessage());
            return result;
        }
        DeviceState state = reply.getData();
        DeviceStateInfoBase info = new DeviceStateInfoBase();
        info.setPowerOn(state.isPowerOn());
        info.setSpeed(state.getDeviceType());
        info.setDelay(state.getVersion());
        info.workMode = state.modeFlag;
        // The byte cast keeps the low 8 bits, so 200 becomes -56.
        info.subMode = (byte) state.reserved0;
        info.extraState = state.reserved1;
        info.red = state.red;
        info.green = state.green;
        info.blue = state.blue;
        info.warmWhite = state.warmLevel;
        info.coldWhite = state.cctLevel;
        info.reserved = state.reserved2;
        result.setValue(info);
        return result;
    }

}
