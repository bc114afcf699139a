/*
 * Sends one queued batch per Timer tick by calling runNextQuery on the sender.
 */
package com.welrerio.wifi.COMM;

import java.util.TimerTask;

class QueryTimerTask extends TimerTask {

    final QuerySender owner;

    QueryTimerTask(QuerySender owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        this.owner.runNextQuery();
    }

}
