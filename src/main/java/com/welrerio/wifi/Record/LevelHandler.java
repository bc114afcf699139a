/*
 * Runs on the looper given at construction and turns the level back from ten-thousandths. It then
 * passes the level and the samples to the meter's listener, and drops messages while no listener
 * is set.
 */
package com.welrerio.wifi.Record;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

class LevelHandler extends Handler {
    final VolumeMeter volumeMeter;

    LevelHandler(VolumeMeter volumeMeter, Looper looper) {
        super(looper);
        this.volumeMeter = volumeMeter;
    }

    @Override
    public void handleMessage(Message msg) {
        float level = (float) msg.arg1 / 10000;
        if (volumeMeter.listener != null) {
            volumeMeter.listener.onLevel(volumeMeter.self,
                    level, (short[]) msg.obj);
        }

    }
}
