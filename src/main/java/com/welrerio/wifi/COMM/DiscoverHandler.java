/*
 * Passes found modules to the discovery listener on the handler's looper thread. Only messages
 * with what 0, carrying a module in obj, are handled; all others are ignored.
 */
package com.welrerio.wifi.COMM;

import android.os.Handler;
import android.os.Message;

class DiscoverHandler extends Handler {

    final DeviceDiscover owner;

    DiscoverHandler(DeviceDiscover discover) {
        this.owner = discover;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 0) {
            welrerio.wifi.library.model.Module module = (welrerio.wifi.library.model.Module)msg.obj;
            if (this.owner.listener != null) {
                this.owner.listener.onDeviceFound(this.owner, module);
            }
        }
    }
}
