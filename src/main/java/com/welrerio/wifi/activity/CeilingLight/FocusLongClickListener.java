/*
 * Long-click handler for the focus button; it returns focusOnLongClick's result, which saves the
 * focus scene through the presenter and is always true.
 */
package com.welrerio.wifi.activity.CeilingLight;

import android.view.View;

class FocusLongClickListener implements View.OnLongClickListener {
    final CeilingLightActivity_ViewBinding binding;
    final CeilingLightActivity activity;

    FocusLongClickListener(CeilingLightActivity_ViewBinding binding, CeilingLightActivity activity) {
        this.binding = binding;
        this.activity = activity;
    }

    @Override
    public boolean onLongClick(View view) {
        return activity.focusOnLongClick();
    }
}
