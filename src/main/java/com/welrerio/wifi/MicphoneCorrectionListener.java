/*
 * Ties the microphone correction seek bar to MicFragment. Each progress change goes to the
 * recorder as its sensitivity, and the final value is saved when a drag ends.
 */
package com.welrerio.wifi;

import android.widget.SeekBar;

import com.welrerio.wifi.Common.AppSettings;

class MicphoneCorrectionListener implements SeekBar.OnSeekBarChangeListener {
    final MicFragment outer;

    MicphoneCorrectionListener(MicFragment micFragment) {
        this.outer = micFragment;
    }

    @Override // android.widget.SeekBar.OnSeekBarChangeListener
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // While recordBinder is null, changes reach only the seek bar; nothing is queued for
        // later.
        if (outer.recordBinder != null) {
            outer.recordBinder.setSensitivity(progress);
        }
    }

    @Override // android.widget.SeekBar.OnSeekBarChangeListener
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override // android.widget.SeekBar.OnSeekBarChangeListener
    public void onStopTrackingTouch(SeekBar seekBar) {
        // Saved once per drag under the key MicphoneCorrection, not on every step.
        AppSettings.getInstance().putInt("MicphoneCorrection", seekBar.getProgress());
    }
}
