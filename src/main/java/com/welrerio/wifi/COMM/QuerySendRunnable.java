/*
 * Runs the checker's checkStep for one timer tick on the checker's handler thread.
 */
package com.welrerio.wifi.COMM;

class QuerySendRunnable implements Runnable {

    final ProgressTimerTask owner;

    QuerySendRunnable(ProgressTimerTask owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        this.owner.owner.checkStep();
    }

}
