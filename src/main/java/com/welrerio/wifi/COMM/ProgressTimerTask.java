/*
 * Runs one tick of a checker's progress timer.
 */
package com.welrerio.wifi.COMM;

import com.welrerio.wifi.Common.AppLog;

import java.util.TimerTask;

class ProgressTimerTask extends TimerTask {

    final ProgressCheckerBase owner;
    final long startTime;
    long elapsed;

    ProgressTimerTask(ProgressCheckerBase owner, long startTime) {
        this.owner = owner;
        this.startTime = startTime;
    }

    @Override
    public void run() {

        elapsed = (System.currentTimeMillis() - startTime);

        // Once past the duration, the tick cancels the timer and finishes the checker instead of
        // running another step.
        if (elapsed > this.owner.durationMs) {
            try {
                this.owner.timer.cancel();
            } catch (Exception ex) {

            }

            this.owner.finish();
        } else {
            // Progress is the elapsed share of the duration: 9000 ms into an 18000 ms check gives
            // 0.5.
            this.owner.progress = (1f * elapsed / this.owner.durationMs) * 1f;

            AppLog.logDebug("SetupCheckerBase startTimer:" + this.owner.progress);

            this.owner.handler.post(new QuerySendRunnable(this));
        }
    }
}
