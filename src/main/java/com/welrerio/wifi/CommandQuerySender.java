/*
 * Adapts the QuerySender contract to ActivityCMDBase: each batch passed to sendQuery goes straight
 * to the activity's sendCommands, with no queuing or changes here.
 */
package com.welrerio.wifi;

import com.welrerio.wifi.COMM.QuerySender;
import com.welrerio.wifi.COMM.command.CommandBatch;

class CommandQuerySender
        extends QuerySender {
    final ActivityCMDBase base;

    CommandQuerySender(ActivityCMDBase paramActivityCMDBase) {
        super();
        this.base = paramActivityCMDBase;
    }

    @Override
    public void sendQuery(CommandBatch paramCommandBatch) {
        this.base.sendCommands(paramCommandBatch);
    }
}
