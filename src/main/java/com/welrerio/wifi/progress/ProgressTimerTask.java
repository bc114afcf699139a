/*
 * On each Timer tick, measures the time elapsed since startTime and reports it as a percent of the
 * duration. Once the duration has passed, it stops the timer and reports completion.
 */
package com.welrerio.wifi.progress;

import java.util.TimerTask;

class ProgressTimerTask extends TimerTask {
    long elapsed;
    final ProgressTask task;
    final long startTime;

    ProgressTimerTask(ProgressTask progressTask, long j) {
        this.task = progressTask;
        this.startTime = j;
    }

    public void run() {
        this.elapsed = System.currentTimeMillis() - this.startTime;
        ProgressTask progressTask = this.task;
        if (this.elapsed <= ((long) progressTask.duration)) {
            // For example, 9000 ms into an 18000 ms duration reports 50.
            this.task.setProgress(Integer.valueOf((int) ((((float) this.elapsed) * 100.0f) / ((float) this.task.duration))));
            return;
        }
        // Any error from cancel is ignored, so complete still runs.
        try {
            this.task.timer.cancel();
        } catch (Exception unused) {
        }
        this.task.complete();
    }
}
