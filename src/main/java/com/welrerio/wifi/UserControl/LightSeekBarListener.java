package com.welrerio.wifi.UserControl;

import android.widget.SeekBar;

/**
 * Shows the brightness bar's percentage next to it; FunctionClickListener reads the value on confirm.
 */
class LightSeekBarListener implements SeekBar.OnSeekBarChangeListener {
    final FunctionPopup popup;

    LightSeekBarListener(FunctionPopup popup) {
        this.popup = popup;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // This also runs for code-driven changes, because fromUser is ignored, so the label always
        // matches the bar.
        popup.lightValueText.setText(progress + "%");
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
