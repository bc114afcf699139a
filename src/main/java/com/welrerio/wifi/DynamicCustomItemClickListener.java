/*
 * Applies the tapped custom mode's channels through the tab activity, passing the flag true.
 */
package com.welrerio.wifi;

import android.view.View;
import android.widget.AdapterView;

import com.welrerio.wifi.Data.model.CustomMode;

class DynamicCustomItemClickListener
        implements AdapterView.OnItemClickListener {
    final DynamicModeFragment owner;

    DynamicCustomItemClickListener(DynamicModeFragment paramDynamicModeFragment) {
        this.owner = paramDynamicModeFragment;
    }

    @Override
    public void onItemClick(AdapterView<?> paramAdapterView, View paramView, int paramInt, long paramLong) {
        this.owner.getTabActivity().applyChannels((CustomMode) this.owner.customModes.get(paramInt), true);
        // Clearing the function-list selection means the next speed seek bar release falls back to
        // the first function item.
        this.owner.adapter.select(null);
    }
}
