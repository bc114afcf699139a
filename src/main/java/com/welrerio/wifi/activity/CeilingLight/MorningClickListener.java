/*
 * Debounced click handler for the morning preset button; it calls morningClick, which sends warm
 * 204 and cool 51 to the presenter and moves both bars to match.
 */
package com.welrerio.wifi.activity.CeilingLight;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class MorningClickListener extends DebouncingOnClickListener {
    final CeilingLightActivity_ViewBinding binding;
    final CeilingLightActivity activity;

    MorningClickListener(CeilingLightActivity_ViewBinding binding, CeilingLightActivity activity) {
        super();
        this.binding = binding;
        this.activity = activity;
    }

    @Override
    public void doClick(View view) {
        activity.morningClick();
    }
}
