/*
 * Debounced click handler for the read scene button; each accepted click calls readClick, which
 * asks the presenter to apply the stored read scene.
 */
package com.welrerio.wifi.activity.CeilingLight;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class ReadClickListener extends DebouncingOnClickListener {
    final CeilingLightActivity_ViewBinding binding;
    final CeilingLightActivity activity;

    ReadClickListener(CeilingLightActivity_ViewBinding binding, CeilingLightActivity activity) {
        super();
        this.binding = binding;
        this.activity = activity;
    }

    @Override
    public void doClick(View view) {
        activity.readClick();
    }
}
