/*
 * Runs a timed progress report. start schedules a ProgressTimerTask every 200 ms, which turns the
 * elapsed time into a percentage through setProgress and calls complete once the duration has
 * passed. Both methods post messages to a ProgressHandler, so listener callbacks arrive on the
 * handler's thread rather than the Timer thread. Messages handled while no listener is set are
 * lost.
 */
package com.welrerio.wifi.progress;

import android.os.Handler;
import android.os.Message;

import java.util.Date;
import java.util.Timer;

public class ProgressTask {
    ApSetupListener listener;
    Timer timer;
    /**
     * The duration is in milliseconds, with a default of 18000. ProgressTimerTask compares it
     * against elapsed wall-clock time.
     */
    int duration = 18000;
    private Handler handler = new ProgressHandler(this);

    public interface ApSetupListener {
        void onComplete(ProgressTask progressTask);

        void onProgress(ProgressTask progressTask, double d);
    }

    public void complete() {
        Message obtainMessage = this.handler.obtainMessage(2);
        this.handler.sendMessage(obtainMessage);
    }

    public void setProgress(int i) {
        Message obtainMessage = this.handler.obtainMessage(0);
        // arg1 carries a percentage from 0 to 100, which ProgressHandler divides by 100.
        obtainMessage.arg1 = i;
        this.handler.sendMessage(obtainMessage);
    }

    public void setListener(ApSetupListener apSetupListener) {
        this.listener = apSetupListener;
    }

    public void start() {
        start(18000);
    }

    public void start(int i) {
        this.duration = i;
        // Each start cancels an earlier Timer before creating a new one, so only one runs at a time.
        if (this.timer != null) {
            this.timer.cancel();
        }
        this.timer = new Timer();
        ProgressTimerTask progressTimerTask = new ProgressTimerTask(this, System.currentTimeMillis());
        this.timer.schedule(progressTimerTask, new Date(), 200);
    }
}
