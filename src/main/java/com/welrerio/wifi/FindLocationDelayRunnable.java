/*
 * Debounces a location search: after sleeping 800 ms it sends message 1 to the activity's handler,
 * but only if lastSearchTime is at least 800 ms old.
 */
package com.welrerio.wifi;

class FindLocationDelayRunnable
        implements Runnable {
    final ActivityFindLocation activity;

    FindLocationDelayRunnable(ActivityFindLocation paramActivityFindLocation) {
        this.activity = paramActivityFindLocation;
    }

    @Override
    public void run() {
        try {
            Thread.sleep(800L);
        } catch (InterruptedException localInterruptedException) {
            localInterruptedException.printStackTrace();
        }
        // If lastSearchTime is 300 ms before this reading, 300 is less than 800, so no message is
        // sent.
        long l = System.currentTimeMillis();
        // Search only when no newer input arrived during the delay.
        if (l - this.activity.lastSearchTime >= 800L) {
            this.activity.handler.sendEmptyMessage(1);
        }
    }
}
