package com.welrerio.wifi.UserControl;

import android.widget.SeekBar;

/**
 * Shows the warm slider's percentage (0 to 100) next to it; the value is read on confirm.
 */
class WarmSeekBarListener implements SeekBar.OnSeekBarChangeListener {
    final CeilingLightAssistPopup popup;

    WarmSeekBarListener(CeilingLightAssistPopup popup) {
        this.popup = popup;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // The raw progress is shown, and fromUser is ignored, so the label also follows
        // setProgress calls.
        popup.warmText.setText(progress + "%");
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
