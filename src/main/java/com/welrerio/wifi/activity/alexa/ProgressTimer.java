/*
 * Drives a DSBridge progress call. It sends a falling number to the page on each tick and
 * completes with 0 when the time runs out.
 */
package com.welrerio.wifi.activity.alexa;

import android.os.CountDownTimer;

import wendu.dsbridge.CompletionHandler;

class ProgressTimer extends CountDownTimer {
    final DsBridgeTestApi owner;
    final CompletionHandler<Integer> callback;
    int time = 10;

    ProgressTimer(DsBridgeTestApi dsBridgeTestApi, long millisInFuture, long countDownInterval, CompletionHandler handler) {
        super(millisInFuture, countDownInterval);
        this.owner = dsBridgeTestApi;
        this.callback = handler;
    }

    @Override
    public void onFinish() {
        this.callback.complete(0);
    }

    @Override
    public void onTick(long l) {
        // Post-decrement sends the current value first, so the first tick sends 10 and the next
        // sends 9.
        this.callback.setProgressData(this.time--);
    }
}
