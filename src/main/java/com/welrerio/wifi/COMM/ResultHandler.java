/*
 * Forwards setup events to the manager's listener on the looper of the thread that built the
 * manager. what 0 carries a Float progress, what 1 a FinishedType and what 2 a status string.
 */
package com.welrerio.wifi.COMM;

import android.os.Handler;
import android.os.Message;

class ResultHandler extends Handler {

    final SetupConnectToWiFiManager owner;

    ResultHandler(SetupConnectToWiFiManager owner) {
        this.owner = owner;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1: {
                SetupConnectToWiFiManager.FinishedType finished = (SetupConnectToWiFiManager.FinishedType) msg.obj;
                // Messages that arrive while no listener is set are dropped, not kept for a later
                // listener.
                if (owner.listener != null) {
                    owner.listener.onFinished(owner.self, finished);
                }
            }
            break;
            case 0: {
                float progress = (Float) msg.obj;
                if (owner.listener != null) {
                    owner.listener.onProgress(owner.self, progress);
                }
            }
            break;
            case 2: {
                String status = (String) msg.obj;
                if (owner.listener != null) {
                    owner.listener.onStatus(owner.self, status);
                }
            }
            break;
        }
    }
}
