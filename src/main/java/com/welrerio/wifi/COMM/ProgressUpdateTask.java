/*
 * Runs the setup manager's updateProgress on each tick of the one-second progress timer, on the
 * Timer's thread.
 */
package com.welrerio.wifi.COMM;

import java.util.TimerTask;

class ProgressUpdateTask extends TimerTask {

    final SetupConnectToWiFiManager owner;

    ProgressUpdateTask(SetupConnectToWiFiManager owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        this.owner.updateProgress();
    }

}
