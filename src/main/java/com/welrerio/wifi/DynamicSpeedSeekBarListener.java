/*
 * Shows the seek bar's percentage live and sends a speed only when the user releases the bar.
 */
package com.welrerio.wifi;

import android.widget.SeekBar;

import com.welrerio.wifi.Model.ListValueItem;

class DynamicSpeedSeekBarListener
        implements SeekBar.OnSeekBarChangeListener {
    final DynamicModeFragment owner;

    DynamicSpeedSeekBarListener(DynamicModeFragment paramDynamicModeFragment) {
        this.owner = paramDynamicModeFragment;
    }

    @Override
    public void onProgressChanged(SeekBar paramSeekBar, int paramInt, boolean paramBoolean) {
        // Reads the bar's progress, so 40 shows "40%". The label also updates on programmatic
        // changes.
        this.owner.speedValueText.setText(String.valueOf(paramSeekBar.getProgress()) + "%");
    }

    @Override
    public void onStartTrackingTouch(SeekBar paramSeekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar paramSeekBar) {
        // When a function is selected, its value is sent at progress divided by 100.
        if (this.owner.adapter.getSelectedItem() != null) {
            DynamicModeFragment localDynamicModeFragment2 = this.owner;
            ListValueItem localListValueItem2 = this.owner.adapter.getSelectedItem();
            DynamicModeFragment.access$3800(localDynamicModeFragment2, localListValueItem2.value, this.owner.speedSeekBar.getProgress() / 100.0F, true);
            return;
        }
        // With no selection the first function item is selected and sent, so items must hold at
        // least one entry.
        this.owner.adapter.select((ListValueItem) this.owner.items.get(0));
        DynamicModeFragment localDynamicModeFragment1 = this.owner;
        ListValueItem localListValueItem1 = (ListValueItem) this.owner.items.get(0);
        DynamicModeFragment.access$3800(localDynamicModeFragment1, localListValueItem1.value, this.owner.speedSeekBar.getProgress() / 100.0F, true);
    }
}
