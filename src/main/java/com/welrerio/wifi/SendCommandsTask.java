/*
 * Works like SendAndWaitTask but without the pause. Each local entry goes through
 * ConnectionManager, then one blocking cloud batch is sent, then the close listener runs on the
 * main thread.
 */
package com.welrerio.wifi;

import android.os.AsyncTask;

import com.welrerio.wifi.COMM.ConnectionManager;
import com.welrerio.wifi.COMM.command.CommandBatch;
import com.welrerio.wifi.api.CloudApi;
import com.welrerio.wifi.api.Result;

import java.util.ArrayList;
import java.util.Iterator;

class SendCommandsTask extends AsyncTask<Void, Void, Result<String>> {
    final ActivityBase activity;
    final ActivityBase.ActivityCloseListener callback;
    /**
     * A raw list; every element must be a CommandBatch.Entry, or the cast in doInBackground
     * throws.
     */
    final ArrayList commandList;
    final ArrayList targets;

    SendCommandsTask(ActivityBase activityBase, ArrayList arrayList, ArrayList arrayList2, ActivityBase.ActivityCloseListener activityCloseListener) {
        this.activity = activityBase;
        this.commandList = arrayList;
        this.targets = arrayList2;
        this.callback = activityCloseListener;
    }

    @Override // android.os.AsyncTask
    protected Result<String> doInBackground(Void... params) {
        Iterator it = commandList.iterator();
        while (it.hasNext()) {
            CommandBatch.Entry entry = (CommandBatch.Entry) it.next();
            if (entry.data != null) {
                ConnectionManager.getInstance().sendRawToDevice(entry.device, entry.data);
            }
        }
        // Runs only after the local loop finishes, so local devices always get their data before
        // the cloud batch goes out.
        return CloudApi.sendCommandBatchBlocking(targets);
    }

    @Override // android.os.AsyncTask
    protected void onPostExecute(Result<String> result) {
        ActivityBase.ActivityCloseListener activityCloseListener = callback;
        // A null listener means no callback; otherwise onClose runs whatever the Result holds.
        if (activityCloseListener != null) {
            activityCloseListener.onClose();
        }
        super.onPostExecute(result);
    }
}
