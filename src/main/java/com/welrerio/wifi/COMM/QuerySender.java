/*
 * Throttles outgoing command batches. start creates a Timer that, at once and then every interval
 * milliseconds, sends the oldest queued batch through the subclass's sendQuery. Before start and
 * after stop the queue is null, so enqueue and the timer step both do nothing.
 */
package com.welrerio.wifi.COMM;

import com.welrerio.wifi.COMM.command.CommandBatch;
import com.welrerio.wifi.Common.AppLog;

import java.util.ArrayList;
import java.util.Timer;

public abstract class QuerySender {

    private Object lock = new Object();
    Timer sendTimer;

    final void runNextQuery() {

        synchronized (lock) {
            if (pendingQueries == null) {
                return;
            }

            // New batches go in at index 0, so the last index holds the oldest and batches leave
            // in the order they were queued.
            int index = pendingQueries.size() - 1;

            if (index >= 0) {
                CommandBatch cb = pendingQueries.get(index);

                // An exception from sendQuery is swallowed and the batch is still removed, so a
                // failing batch is not sent again.
                try {
                    sendQuery(cb);
                } catch (Exception e) {

                }
                pendingQueries.remove(index);
            }
        }
    }


    public abstract void sendQuery(CommandBatch cb);

    private void stopSending() {
        AppLog.logDebug("warit in stopSendQuery");
        synchronized (lock) {
            AppLog.logDebug("in stopSendQuery");
            if (sendTimer != null) {
                sendTimer.cancel();
                sendTimer = null;
            }
            if (pendingQueries != null) {
                pendingQueries.clear();
                pendingQueries = null;
            }

            AppLog.logDebug("out stopSendQuery");
        }

    }

    public void stop() {
        this.stopSending();
        AppLog.logDebug("stopSendQuery");
    }


    int maxQueueSize = 4;

    public void start(int interval, int maxQueueSize) {
        this.maxQueueSize = maxQueueSize;
        this.sendTimer = new Timer();
        pendingQueries = new ArrayList<>();

        sendTimer.schedule(new QueryTimerTask(this),
                0,
                interval);
    }

    public ArrayList<CommandBatch> pendingQueries;

    public void enqueue(CommandBatch cb) {
        synchronized (lock) {
            if (pendingQueries == null)
                return;

            // A full queue is emptied rather than trimmed: with maxQueueSize 4 and four batches
            // waiting, a fifth enqueue leaves only the fifth batch.
            if (pendingQueries.size() >= maxQueueSize) {
                pendingQueries.clear();
            }
            pendingQueries.add(0, cb);
        }
    }


}
