/*
 * Runs timeout handling on the given looper's thread: a message whose what is 3 stops the timeout
 * and reports failure with the current result.
 */
package welrerio.wifi.library.net;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * 超时处理Handler
 */
class TimeoutHandler extends Handler {

    final WifiConnectUtils utils;

    TimeoutHandler(WifiConnectUtils utils, Looper looper) {
        super(looper);

        this.utils = utils;
    }

    @Override
    public void handleMessage(Message msg) {
        // 3 = 超时消息
        if (msg.what == 3) {
            utils.cancelTimeout();

            // Failure is reported only when a callback is set; other message codes are ignored.
            if (utils.callback != null) {
                utils.callback.onFailure(utils.result);
            }
        }
    }

}
