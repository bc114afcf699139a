/*
 * Timer task that, when it fires, reports the connection as lost through notifyDisconnected.
 */
package com.welrerio.wifi.COMM;

import java.util.TimerTask;

class HeartbeatTask extends TimerTask {
    final DeviceConnection manager;

    HeartbeatTask(DeviceConnection manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        this.manager.notifyDisconnected();
    }
}
