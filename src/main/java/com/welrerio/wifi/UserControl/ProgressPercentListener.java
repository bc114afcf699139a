/*
 * Keeps the edit popup's speed and its percent label in step with the speed slider, both while
 * dragging and when the touch ends.
 */
package com.welrerio.wifi.UserControl;

import android.widget.SeekBar;

class ProgressPercentListener implements SeekBar.OnSeekBarChangeListener {
    final SymphonyItemEditPopup popup;

    ProgressPercentListener(SymphonyItemEditPopup symphonyItemEditPopup) {
        popup = symphonyItemEditPopup;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int i, boolean z) {
        // The value comes from getSpeed rather than from the callback's progress argument; the
        // label rounds it, so 42.6 shows as "43%".
        popup.speed = popup.getSpeed();
        popup.tvSpeed.setText(Math.round(popup.speed) + "%");
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        popup.speed = popup.getSpeed();
        popup.tvSpeed.setText(Math.round(popup.speed) + "%");
    }
}
