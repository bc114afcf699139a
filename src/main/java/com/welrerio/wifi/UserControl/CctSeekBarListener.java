package com.welrerio.wifi.UserControl;

import android.widget.SeekBar;

/**
 * Shows the brightness bar's percentage next to it; CctSelectorClickListener reads the value on confirm.
 */
class CctSeekBarListener implements SeekBar.OnSeekBarChangeListener {
    final SeekBarPopup popup;

    CctSeekBarListener(SeekBarPopup popup) {
        this.popup = popup;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // This runs for code-driven changes too, since fromUser is ignored, so the label follows
        // every setProgress.
        popup.lightValueText.setText(progress + "%");
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
