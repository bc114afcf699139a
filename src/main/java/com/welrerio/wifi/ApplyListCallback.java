/*
 * When onClose is called, it hands the timer list captured at construction to the fragment's
 * setTimers and then hides the loading indicator on the fragment's activity.
 */
package com.welrerio.wifi;

import java.util.ArrayList;

class ApplyListCallback implements ActivityBase.ActivityCloseListener {
    final DigitalLightsFragment owner;
    final ArrayList list;
    ApplyListCallback(DigitalLightsFragment fragment, ArrayList l) {
        owner = fragment;
        list = l;
    }

    @Override
    public void onClose() {
        owner.setTimers(list);
        owner.activity.hideLoading();
    }
}
