package com.welrerio.wifi.activity.CeilingLight;

import android.widget.SeekBar;

class AssistSeekBarListener implements SeekBar.OnSeekBarChangeListener {
    final CeilingLightActivity activity;

    AssistSeekBarListener(CeilingLightActivity activity) {
        this.activity = activity;
    }

    /**
     * For example, 50 * 255 / 100 gives 127. A device value of 128 shown as 50 is therefore only
     * sent back when the user moves the bar.
     */
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // percent on the seek bar, 0-255 for the device
        if (fromUser) {
            activity.presenter.setAssist(progress * 255 / 100);
        }
        // Any nonzero percent marks the assist button active.
        activity.setAssistActive(progress > 0);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }
}
