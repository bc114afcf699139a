/*
 * Long-click handler for the assist button that returns the activity's assistOnLongClick result,
 * so the press is consumed only when the activity actually opened the assist bar.
 */
package com.welrerio.wifi.activity.CeilingLight;

import android.view.View;

class AssistLongClickListener implements View.OnLongClickListener {
    final CeilingLightActivity_ViewBinding binding;
    final CeilingLightActivity activity;

    AssistLongClickListener(CeilingLightActivity_ViewBinding binding, CeilingLightActivity activity) {
        this.binding = binding;
        this.activity = activity;
    }

    @Override
    public boolean onLongClick(View view) {
        return activity.assistOnLongClick();
    }
}
