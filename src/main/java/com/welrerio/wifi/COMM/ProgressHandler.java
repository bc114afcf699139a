/*
 * Delivers a checker's finish message (what 1) to its listener on this handler's thread, then
 * drops the listener so onFinished is called at most once.
 */
package com.welrerio.wifi.COMM;

import android.os.Handler;
import android.os.Message;

class ProgressHandler extends Handler {

    final ProgressCheckerBase owner;

    ProgressHandler(ProgressCheckerBase owner) {
        this.owner = owner;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 1) {
            if (this.owner.listener != null) {
                this.owner.listener.onFinished(this.owner);
                this.owner.listener = null;
            }
        }
    }
}
