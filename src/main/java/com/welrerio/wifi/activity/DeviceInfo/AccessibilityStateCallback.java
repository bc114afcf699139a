/*
 * A CctSelectorPopup tied to one AccessibilityActivity: when the popup reports its confirm result,
 * that boolean is stored through storeCctAble and the activity then redraws its views.
 */
package com.welrerio.wifi.activity.DeviceInfo;

import android.content.Context;

import com.welrerio.wifi.UserControl.CctSelectorPopup;

class AccessibilityStateCallback extends CctSelectorPopup {
    final AccessibilityActivity activity;

    AccessibilityStateCallback(AccessibilityActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public void onConfirm(boolean confirmed) {
        AccessibilityActivity.storeCctAble(activity, confirmed);
        activity.refreshView();
    }
}
