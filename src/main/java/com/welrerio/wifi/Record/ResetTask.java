/*
 * A Timer task that restores the service's inverted level range, so the following levels build a
 * fresh minimum and maximum.
 */
package com.welrerio.wifi.Record;

import java.util.TimerTask;

class ResetTask extends TimerTask {
    final RecordService service;

    ResetTask(RecordService service) {
        this.service = service;
    }

    @Override
    public void run() {
        service.minLevel = 1.2f;
        service.maxLevel = -0.3f;
    }
}
