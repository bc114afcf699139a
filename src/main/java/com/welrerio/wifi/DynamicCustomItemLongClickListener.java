/*
 * Opens the delete and edit action sheet for the long-pressed custom mode.
 */
package com.welrerio.wifi;

import android.view.View;
import android.widget.AdapterView;

import com.welrerio.wifi.Data.model.CustomMode;

class DynamicCustomItemLongClickListener
        implements AdapterView.OnItemLongClickListener {
    final DynamicModeFragment owner;

    DynamicCustomItemLongClickListener(DynamicModeFragment paramDynamicModeFragment) {
        this.owner = paramDynamicModeFragment;
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> paramAdapterView, View paramView, int paramInt, long paramLong) {
        DynamicModeFragment.access$4100(this.owner, (CustomMode) this.owner.customModes.get(paramInt));
        // Returning true consumes the long press, so AdapterView does not also deliver a click
        // that would apply the mode.
        return true;
    }
}
