/*
 * On a request error, it hides the loading indicator and then shows a confirm dialog asking
 * whether to try again. If the user confirms, it reloads the state of the device given at
 * construction through the fragment's loadDeviceState. If the user declines, nothing more happens.
 */
package com.welrerio.wifi.activity.NewSymphony.fragment;

import com.ryan.wifi.R;
import com.welrerio.wifi.Device.Type.Ctrl_Mini_RGB_Symphony_new_0xa2;
import com.welrerio.wifi.WebService.NewHttp.ErrorConsumer;
import com.welrerio.wifi.WebService.NewHttp.RequestErrorException;

class SymphonyRetryRequestCallback extends ErrorConsumer {
    final SceneModeFragment fragment;
    final Ctrl_Mini_RGB_Symphony_new_0xa2 device;

    SymphonyRetryRequestCallback(SceneModeFragment sceneModeFragment, Ctrl_Mini_RGB_Symphony_new_0xa2 symphonyDevice) {
        super();
        this.fragment = sceneModeFragment;
        this.device = symphonyDevice;
    }

    @Override
    public void onError(RequestErrorException e) {
        this.fragment.getTabActivity().hideLoading();
        this.fragment.getTabActivity().showConfirmDialog("", this.fragment.getString(R.string.java_Do_you_want_try_again), confirmed -> {
            if (confirmed) {
                this.fragment.loadDeviceState(this.device);
            }
        });
    }
}
