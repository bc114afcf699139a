/*
 * Background thread that checks the shared connected flag once a second and posts message 3 to the
 * timeout handler if it never turns true.
 */
package welrerio.wifi.library.net;

import android.os.SystemClock;

/**
 * 超时等待线程: 最多等待25秒, 未连接则发送超时消息
 */
class TimeoutWaiter extends Thread {

    final WifiConnectUtils utils;

    TimeoutWaiter(WifiConnectUtils utils) {
        this.utils = utils;
    }

    @Override
    public void run() {
        int timeout = 0;
        while (timeout < 25) {

            if (utils.connected) {
                return;
            }

            SystemClock.sleep(1000);
            timeout++;
        }

        // Reached only after 25 checks with connected still false, roughly 25 seconds.
        utils.timeoutHandler.sendEmptyMessage(3);
    }

}
