/*
 * Forwards a click from a view wired by AccessibilityActivity_ViewBinding to the activity's
 * setCCT(), with the inherited ButterKnife debouncing filtering out rapid repeat clicks.
 */
package com.welrerio.wifi.activity.DeviceInfo;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class AccessibilityCctClickListener extends DebouncingOnClickListener {
    final AccessibilityActivity_ViewBinding binding;
    final AccessibilityActivity activity;

    AccessibilityCctClickListener(AccessibilityActivity_ViewBinding binding, AccessibilityActivity activity) {
        this.binding = binding;
        this.activity = activity;
    }

    @Override
    public void doClick(View view) {
        activity.setCCT();
    }
}
