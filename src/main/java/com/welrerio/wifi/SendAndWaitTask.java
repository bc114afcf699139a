/*
 * Sends a batch of commands off the main thread, then waits a fixed pause before letting the
 * caller close. Entries go straight to local devices through ConnectionManager first, then
 * CloudApi.sendCommandBatchBlocking handles the cloud targets. The close listener runs on the main
 * thread after the pause.
 */
package com.welrerio.wifi;

import android.os.AsyncTask;

import com.welrerio.wifi.COMM.ConnectionManager;
import com.welrerio.wifi.COMM.command.CommandBatch;
import com.welrerio.wifi.api.CloudApi;
import com.welrerio.wifi.api.Result;

import java.util.ArrayList;

class SendAndWaitTask extends AsyncTask<Void, Void, Result<String>> {
    final ActivityBase activity;
    final ActivityBase.ActivityCloseListener callback;
    final CommandBatch commandList;
    final ArrayList targets;

    SendAndWaitTask(ActivityBase activityBase, CommandBatch commandBatch, ArrayList arrayList, ActivityBase.ActivityCloseListener activityCloseListener) {
        this.activity = activityBase;
        this.commandList = commandBatch;
        this.targets = arrayList;
        this.callback = activityCloseListener;
    }

    @Override // android.os.AsyncTask
    protected Result<String> doInBackground(Void... params) {
        for (CommandBatch.Entry entry : commandList.getEntries()) {
            // Entries without data are skipped; each other entry goes to its own device.
            if (entry.data != null) {
                ConnectionManager.getInstance().sendRawToDevice(entry.device, entry.data);
            }
        }
        Result<String> sendCommandBatchBlocking = CloudApi.sendCommandBatchBlocking(targets);
        // The pause is 2000 ms when there is any cloud target and 1000 ms for an empty list. An
        // interrupt ends it early, and the result is still returned.
        long delay = targets.size() > 0 ? 2000L : 1000L;
        try {
            Thread.sleep(delay);
        } catch (InterruptedException ignored) {
        }
        return sendCommandBatchBlocking;
    }

    @Override // android.os.AsyncTask
    protected void onPostExecute(Result<String> result) {
        ActivityBase.ActivityCloseListener activityCloseListener = callback;
        // The listener may be null. The result does not decide whether onClose runs.
        if (activityCloseListener != null) {
            activityCloseListener.onClose();
        }
        super.onPostExecute(result);
    }
}
