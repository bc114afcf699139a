/*
 * Turns a failed account-linking request from the web page into a "not linked" outcome for the
 * caller. It puts result=false in the reply intent and sets it as the activity result. It then
 * shows the error code and message in a dialog, and dismissing that dialog closes the page.
 */
package com.welrerio.wifi.activity.DsBridge.BindToThird;

import android.app.Activity;
import android.content.Intent;

import com.ryan.wifi.R;
import com.welrerio.wifi.WebService.NewHttp.ErrorConsumer;
import com.welrerio.wifi.WebService.NewHttp.RequestErrorException;

class AlexaBindErrorHandler extends ErrorConsumer {

    final ShowWebJsCallback showWebActivity;
    final Intent intent;

    AlexaBindErrorHandler(ShowWebJsCallback callback, Intent intent) {
        this.showWebActivity = callback;
        this.intent = intent;
    }

    @Override
    public void onError(RequestErrorException e) {
        this.intent.putExtra("result", false);
        // RESULT_OK is set even on failure, because the caller reads the outcome only from the
        // "result" extra.
        this.showWebActivity.activity.setResult(Activity.RESULT_OK, this.intent);
        this.showWebActivity.activity
            .showMessageDialog(this.showWebActivity.activity.getString(R.string.error_code).replace("{%@}", e.getErrorCode() + ""), e.getMessage(),
                dialog -> {
                    this.showWebActivity.activity.finish();
                });
    }
}
