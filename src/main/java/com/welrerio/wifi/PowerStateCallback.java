/*
 * On close, it hides loading and shows a long toast confirming the power change, with the duration
 * filled into the message.
 */
package com.welrerio.wifi;

import android.widget.Toast;

import com.ryan.wifi.R;
import com.welrerio.wifi.Common.DeviceUtils;

class PowerStateCallback implements ActivityBase.ActivityCloseListener {
    final MainFragment owner;
    final float duration;
    final boolean state;

    PowerStateCallback(MainFragment fragment, float d, boolean s) {
        owner = fragment;
        duration = d;
        state = s;
    }

    @Override
    public void onClose() {
        owner.activity.hideLoading();

        // The cast truncates before formatting, so 90.7 becomes 90.
        String strDuration = DeviceUtils.formatDuration(owner.getContext(), (int)duration);
        String msg = owner.getString(R.string.PowerOverDuration_on_Successful);
        // When state is true the on message is kept; when it is false the off message replaces it.
        if (!state) {
            msg = owner.getString(R.string.PowerOverDuration_off_Successful);
        }
        // The square brackets make the braces literal in the regex, so every {OverDuration}
        // placeholder is replaced.
        msg = msg.replaceAll("[{]OverDuration[}]", strDuration);
        Toast.makeText(owner.getContext(), msg, Toast.LENGTH_LONG).show();
    }
}
