package com.welrerio.wifi;

import com.welrerio.wifi.COMM.QuerySender;
import com.welrerio.wifi.COMM.command.CommandBatch;

/**
 * Routes query batches through the activity's command sender.
 */
class CommandResultCallback2
        extends QuerySender {
    final ActivityCMDBase base;

    CommandResultCallback2(ActivityCMDBase paramActivityCMDBase) {
        super();
        this.base = paramActivityCMDBase;
    }

    @Override
    public void sendQuery(CommandBatch paramCommandBatch) {
        this.base.sendCommands(paramCommandBatch);
    }
}
