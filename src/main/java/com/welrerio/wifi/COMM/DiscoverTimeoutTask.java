/*
 * Runs every 100 ms on the discovery Timer and reports elapsed time as a percent of timeoutMs.
 * Once past timeoutMs it cancels and clears the timer and wakes the task waiting on the lock.
 */
package com.welrerio.wifi.COMM;

import java.util.TimerTask;

class DiscoverTimeoutTask extends TimerTask {
    final DeviceDiscoverTask owner;
    final long startTime;
    long elapsed;

    DiscoverTimeoutTask(DeviceDiscoverTask task,long start) {
        owner = task;
        startTime = start;
    }

    @Override
    public void run() {
        elapsed = System.currentTimeMillis() - startTime;
        if (elapsed <= this.owner.owner.timeoutMs) {
            // For example, 2000 ms into an 8000 ms run reports 25.
            this.owner.reportProgress((int) (this.elapsed * 100.0F / this.owner.owner.timeoutMs));
        } else {
            try {
                this.owner.owner.timer.cancel();
                this.owner.owner.timer = null;
            } catch (Exception e) {
                e.printStackTrace();
            }
            synchronized (this.owner.owner.lock) {
                this.owner.owner.lock.notify();
            }
        }
    }
}
