/*
 * Drives the speed control of a SymphonyFragment: while the bar is dragged it updates the
 * percentage label, and on release it applies the speed to the selected function.
 */
package com.welrerio.wifi;

import android.widget.SeekBar;

import com.welrerio.wifi.Model.ListValueItem;

class BrightnessSeekListener implements SeekBar.OnSeekBarChangeListener {

    final SymphonyFragment owner;

    BrightnessSeekListener(SymphonyFragment symphonyFragment) {
        this.owner = symphonyFragment;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Reads the bar instead of the progress argument; a progress of 75 shows as "75%".
        owner.speedValueText.setText(String.valueOf(seekBar.getProgress()) + "%");
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        ListValueItem param;

        // Falls back to the first function when none is selected yet
        if (owner.functionAdapter.getSelectedItem() != null)
            param = owner.functionAdapter.getSelectedItem();
        else {
            // Selecting the first function both updates the adapter and supplies the value, so
            // functionItems must be non-empty here.
            owner.functionAdapter.select(owner.functionItems.get(0));
            param = owner.functionItems.get(0);
        }

        // Progress is scaled to a fraction, so 75 becomes 0.75f, and is sent together with the
        // chosen function's value.
        owner.applySpeed(param.value, owner.speedSeekBar.getProgress() / 100f, true);
    }
}
