/*
 * Keeps the speed label of a SymphonyItemEditPopup2 in step with its seek bar: on every progress
 * change, and again when dragging stops, it copies getSpeedValue() into the popup's brightness
 * field and shows that value rounded as a percentage.
 */
package com.welrerio.wifi.UserControl;

import android.widget.SeekBar;

class ProgressSeekListener implements SeekBar.OnSeekBarChangeListener {
    private final SymphonyItemEditPopup2 symphonyItemEditPopup2;

    ProgressSeekListener(SymphonyItemEditPopup2 symphonyItemEditPopup2) {

        this.symphonyItemEditPopup2 = symphonyItemEditPopup2;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // If getSpeedValue returns a fraction, Math.round takes it to the nearest whole number,
        // e.g. 42.6 shows as "43%".
        symphonyItemEditPopup2.brightness = symphonyItemEditPopup2.getSpeedValue();
        symphonyItemEditPopup2.tvSpeed.setText(Math.round(symphonyItemEditPopup2.brightness) + "%");
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        symphonyItemEditPopup2.brightness = symphonyItemEditPopup2.getSpeedValue();
        symphonyItemEditPopup2.tvSpeed.setText(Math.round(symphonyItemEditPopup2.brightness) + "%");
    }
}
