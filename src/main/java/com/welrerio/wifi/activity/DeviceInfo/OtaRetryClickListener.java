/*
 * Forwards a click on the OTA screen's retry button to the activity's retry(), with the inherited
 * debouncing filtering out rapid repeat clicks.
 */
package com.welrerio.wifi.activity.DeviceInfo;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class OtaRetryClickListener extends DebouncingOnClickListener {
    final OTAActivity_ViewBinding binding;
    final OTAActivity activity;

    OtaRetryClickListener(OTAActivity_ViewBinding binding, OTAActivity activity) {
        this.binding = binding;
        this.activity = activity;
    }

    @Override
    public void doClick(View view) {
        activity.retry();
    }
}
