/*
 * Polls the device every 30 seconds. Once the connection is down it stops the poll timer;
 * otherwise it runs the three-try send on this Timer thread.
 */
package com.welrerio.wifi.COMM;

import java.util.TimerTask;

class StatusCheckTask extends TimerTask {

    final DeviceConnection owner;

    StatusCheckTask(DeviceConnection owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        if (!this.owner.connected) {
            this.owner.stopQueryTimer();
        } else {
            this.owner.retrySend();
        }
    }

}
