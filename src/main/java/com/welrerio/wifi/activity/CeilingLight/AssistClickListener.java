/*
 * Debounced click handler that the view binding attaches to the assist button; each accepted click
 * calls assistClick on the activity, which asks the presenter to toggle assist.
 */
package com.welrerio.wifi.activity.CeilingLight;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class AssistClickListener extends DebouncingOnClickListener {
    final CeilingLightActivity_ViewBinding binding;
    final CeilingLightActivity activity;

    AssistClickListener(CeilingLightActivity_ViewBinding binding, CeilingLightActivity activity) {
        super();
        this.binding = binding;
        this.activity = activity;
    }

    @Override
    public void doClick(View view) {
        activity.assistClick();
    }
}
