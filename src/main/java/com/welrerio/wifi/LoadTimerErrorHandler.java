/*
 * Request error handler for loading timers. It hides loading and then shows a confirm dialog with
 * an empty title.
 */
package com.welrerio.wifi;

import com.ryan.wifi.R;
import com.welrerio.wifi.WebService.NewHttp.ErrorConsumer;
import com.welrerio.wifi.WebService.NewHttp.RequestErrorException;

class LoadTimerErrorHandler extends ErrorConsumer {
    final DigitalLightsFragment owner;
    LoadTimerErrorHandler(DigitalLightsFragment fragment) {
        owner = fragment;
    }

    @Override
    public void onError(RequestErrorException e) {
        owner.activity.hideLoading();

        owner.activity.showConfirmDialog("", owner.getString(R.string.digital_lights_load_timer_fail), new ActivityBase.ConfirmCallback() {
            @Override
            public void onResult(boolean result) {
                // Confirming retries through refreshDevice; declining finishes the activity.
                if (result) {
                    owner.refreshDevice();
                } else {
                    owner.activity.finish();
                }
            }
        });
    }
}
