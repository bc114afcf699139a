/*
 * Handles a failed region request by hiding the spinner and showing a dialog titled with
 * R.string.error_code, its "{%@}" replaced by the numeric code; closing the dialog also closes
 * RegionActivity.
 */
package com.welrerio.wifi.activity.User;

import com.ryan.wifi.R;
import com.welrerio.wifi.WebService.NewHttp.RequestErrorException;
import com.welrerio.wifi.WebService.NewHttp.ErrorConsumer;

class RegionErrorCallback extends ErrorConsumer {
    final RegionActivity activity;

    RegionErrorCallback(RegionActivity activity) {
        this.activity = activity;
    }

    @Override public void onError(RequestErrorException e) {
        this.activity.hideLoading();
        this.activity.showMessageDialog(this.activity.getString(R.string.error_code).replace("{%@}", e.getErrorCode() + ""), e.getMessage(), b -> this.activity.finish());
    }
}
