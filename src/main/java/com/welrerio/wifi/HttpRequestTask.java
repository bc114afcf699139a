/*
 * AsyncTask that sends a byte payload to a device address off the main thread and reports the
 * outcome to an ActivityOtherBase.ResultCallback. doInBackground performs the blocking send, and
 * onPostExecute, which runs on the main thread, maps result code 0 to onSuccess and any other code
 * to onError.
 */
package com.welrerio.wifi;

import android.os.AsyncTask;

import com.welrerio.wifi.COMM.command.DeviceQuery;

import app.wifi.led.ResultWrapper;

class HttpRequestTask extends AsyncTask<String, Void, ResultWrapper<byte[]>> {
    final ActivityOtherBase base;
    final ActivityOtherBase.ResultCallback callback;
    final byte[] data;
    final int timeout;

    HttpRequestTask(ActivityOtherBase base, byte[] data, int timeout, ActivityOtherBase.ResultCallback callback) {
        this.base = base;
        this.data = data;
        this.timeout = timeout;
        this.callback = callback;
    }

    @Override
    protected ResultWrapper<byte[]> doInBackground(String... uri) {
        // Only the first URI argument is used, and the task's timeout goes with a fixed second
        // value of 5000 to sendBytesWithReply.
        return DeviceQuery.sendBytesWithReply(uri[0], this.data, this.timeout, 5000);
    }

    @Override
    protected void onPostExecute(ResultWrapper<byte[]> result) {
        // Code 0 means success and passes the reply bytes. Any other code passes the result's
        // message and code to onError.
        if (result.getCode() == 0) {
            this.callback.onSuccess(result.getData());
        } else {
            this.callback.onError(result.getMessage(), result.getCode());
        }
        super.onPostExecute(result);
    }
}
