/*
 * Delivers DeviceConnection events on the main looper to its StateListener. what 0 carries a
 * parsed DeviceState for onStateReceived, what 1 calls onConnected and what 3 calls onFailed.
 */
package com.welrerio.wifi.COMM;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.welrerio.wifi.Device.DeviceState;

class StateHandler extends Handler {

    final DeviceConnection owner;

    StateHandler(DeviceConnection owner, Looper mainLooper) {
        super(mainLooper);
        this.owner = owner;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 0: {
                DeviceState state = (DeviceState) msg.obj;
                // Messages that arrive while no listener is set are dropped; codes other than 0, 1
                // and 3 are ignored.
                if (this.owner.stateListener != null) {
                    this.owner.stateListener.onStateReceived(this.owner, state);
                }
            }
            break;
            case 1: {
                if (this.owner.stateListener != null) {
                    this.owner.stateListener.onConnected(this.owner);
                }
            }
            break;
            case 3: {
                if (this.owner.stateListener != null) {
                    this.owner.stateListener.onFailed(this.owner);
                }
            }
            break;
        }
    }
}
