/*
 * Completes Alexa account linking when the page hands back a code and state. It reports the
 * outcome through ShowWebActivity's result to BindToAlexaActivity.
 */
package com.welrerio.wifi.activity.DsBridge.BindToThird;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.welrerio.wifi.WebService.Models.AlexaResult;
import com.welrerio.wifi.activity.alexa.DsBridgeTestApi;
import com.welrerio.wifi.api.CloudApi;

class ShowWebJsCallback implements DsBridgeTestApi.AlexaCallback {

    final ShowWebActivity activity;

    ShowWebJsCallback(ShowWebActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onMessage(String message) {
    }

    @Override
    public void onAlexaResult(AlexaResult result) {
        Intent intent = new Intent();
        // The code is sent to the cloud only if it is non-empty and the returned state equals the
        // one the activity was opened with. Otherwise the activity finishes at once with
        // result=false. The same intent goes to AlexaBindErrorHandler, so every path returns
        // RESULT_OK with a "result" extra.
        if (!TextUtils.isEmpty(result.code) && this.activity.state.equals(result.state)) {
            CloudApi.linkToAlexa("android", result.code)
                .subscribe((Boolean resultStatus) -> {
                    intent.putExtra("result", resultStatus.booleanValue());
                    this.activity.setResult(Activity.RESULT_OK, intent);
                    this.activity.finish();
                }, new AlexaBindErrorHandler(this, intent));
        } else {
            intent.putExtra("result", false);
            this.activity.setResult(Activity.RESULT_OK, intent);
            this.activity.finish();
        }
    }
}
