package com.welrerio.wifi.UserControl;

import android.widget.SeekBar;

/**
 * Keeps the speed field and its label in step with the slider; getSpeed does the conversion.
 */
class ProgressPercentListener implements SeekBar.OnSeekBarChangeListener {
    final SymphonyItemEditPopup This;

    ProgressPercentListener(SymphonyItemEditPopup symphonyItemEditPopup) {
        This = symphonyItemEditPopup;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int i, boolean z) {
        This.speed = This.getSpeed();
        // The label is rounded, but the stored speed keeps its full value.
        This.tvSpeed.setText(Math.round(This.speed) + "%");
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        This.speed = This.getSpeed();
        This.tvSpeed.setText(Math.round(This.speed) + "%");
    }
}
