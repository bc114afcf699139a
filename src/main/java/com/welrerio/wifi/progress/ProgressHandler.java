/*
 * Turns messages posted by ProgressTask into listener calls on the Looper thread the handler was
 * created on. Code 0 reports progress, code 2 reports completion, and any other code is ignored.
 */
package com.welrerio.wifi.progress;

import android.os.Handler;
import android.os.Message;

class ProgressHandler extends Handler {
    final ProgressTask task;

    ProgressHandler(ProgressTask progressTask) {
        this.task = progressTask;
    }

    public void handleMessage(Message message) {
        switch (message.what) {
            case 0:
                // arg1 holds a percentage, so 45 becomes 0.45. With a null listener the message is
                // simply dropped.
                double d = message.arg1 / 100.0F;
                if (this.task.listener != null) {
                    this.task.listener.onProgress(this.task, d);
                    return;
                }
                return;
            case 2:
                if (this.task.listener != null) {
                    this.task.listener.onComplete(this.task);
                    return;
                }
                return;
            default:
                return;
        }
    }
}
