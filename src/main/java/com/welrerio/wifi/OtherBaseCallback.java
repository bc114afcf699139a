/*
 * QuerySender that hands each command batch straight to its ActivityOtherBase's applyResults.
 */
package com.welrerio.wifi;

import com.welrerio.wifi.COMM.QuerySender;
import com.welrerio.wifi.COMM.command.CommandBatch;

class OtherBaseCallback extends QuerySender {
    final ActivityOtherBase base;

    OtherBaseCallback(ActivityOtherBase base) {
        this.base = base;
    }

    @Override // com.welrerio.wifi.COMM.QuerySender
    public void sendQuery(CommandBatch commandBatch) {
        this.base.applyResults(commandBatch);
    }
}
