/*
 * Base for timed setup checks. start schedules a ProgressTimerTask every second on a new Timer.
 * Each tick sets progress to the elapsed share of durationMs and posts checkStep to the handler.
 * Once durationMs has passed, the tick calls finish, which acts only once: it forces progress to
 * 1, stops the timer and posts what 1 so ProgressHandler notifies the listener.
 */
package com.welrerio.wifi.COMM;

import android.os.Handler;
import android.os.Message;

import java.util.Date;
import java.util.Timer;

public abstract class ProgressCheckerBase {

    Timer timer;
    ProgressCheckListener listener;
    int durationMs = 18000;

    float progress = 0f;

    public float getProgress() {
        return progress;
    }

    protected void start(int durationMs) {
        this.stopTimer();
        this.timer = new Timer();
        this.durationMs = durationMs;
        long time = System.currentTimeMillis();
        ProgressTimerTask ptt = new ProgressTimerTask(this, time);
        timer.schedule(ptt, new Date(), 1000);
    }

    public void setListener(ProgressCheckListener listener) {
        this.listener = listener;
    }

    protected abstract void checkStep();

    boolean finished = false;

    protected synchronized void finish() {
        if (finished) {
            return;
        }
        this.finished = true;
        this.progress = 1f;
        this.stopTimer();
        Message msg = this.handler.obtainMessage(1);
        handler.sendMessage(msg);
    }

    /**
     * Built with the default Handler constructor, so it uses the looper of the thread that creates
     * the checker; checkStep and onFinished run there.
     */
    Handler handler = new ProgressHandler(this);

    public void stopTimer() {
        if (timer != null) {
            this.timer.cancel();
        }
    }

    public interface ProgressCheckListener {
        public void onFinished(ProgressCheckerBase progressChecker);
    }
}
