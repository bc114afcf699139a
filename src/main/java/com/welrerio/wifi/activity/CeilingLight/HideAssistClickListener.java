/*
 * Debounced click handler on the rl_assist overlay; each accepted tap calls hideAssistBar, which
 * sets that overlay to GONE.
 */
package com.welrerio.wifi.activity.CeilingLight;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class HideAssistClickListener extends DebouncingOnClickListener {
    final CeilingLightActivity_ViewBinding binding;
    final CeilingLightActivity activity;

    HideAssistClickListener(CeilingLightActivity_ViewBinding binding, CeilingLightActivity activity) {
        super();
        this.binding = binding;
        this.activity = activity;
    }

    @Override
    public void doClick(View view) {
        activity.hideAssistBar();
    }
}
