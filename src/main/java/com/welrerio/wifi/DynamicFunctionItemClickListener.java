/*
 * Selects the tapped built-in function and sends it to the device at the speed currently set on
 * the seek bar.
 */
package com.welrerio.wifi;

import android.view.View;
import android.widget.AdapterView;

import com.welrerio.wifi.Model.ListValueItem;

class DynamicFunctionItemClickListener
        implements AdapterView.OnItemClickListener {
    final DynamicModeFragment owner;

    DynamicFunctionItemClickListener(DynamicModeFragment paramDynamicModeFragment) {
        this.owner = paramDynamicModeFragment;
    }

    @Override
    public void onItemClick(AdapterView<?> paramAdapterView, View paramView, int paramInt, long paramLong) {
        this.owner.adapter.select((ListValueItem) this.owner.items.get(paramInt));
        // Speed is progress divided by 100, so progress 75 gives 0.75. Selecting first lets later
        // seek bar releases resend this same item.
        DynamicModeFragment.access$3800(this.owner, ((ListValueItem) this.owner.items.get(paramInt)).value, this.owner.speedSeekBar.getProgress() / 100.0F, true);
    }
}
