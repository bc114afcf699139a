package com.welrerio.wifi;

import android.widget.SeekBar;

import com.welrerio.wifi.Common.AppSettings;

/**
 * Links the microphone correction slider to recording. While the slider is dragged, each progress
 * value goes to the record binder as sensitivity, or is skipped when no binder is set. On release,
 * the value is saved under MicphoneCorrection, and the mic state is sent unless the fragment uses
 * the app mic.
 */
class MicCorrectionSeekListener implements SeekBar.OnSeekBarChangeListener {
    final FragmentDoubleMic fragment;

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    MicCorrectionSeekListener(FragmentDoubleMic fragmentDoubleMic) {
        this.fragment = fragmentDoubleMic;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int i, boolean z) {
        if (this.fragment.recordBinder != null) {
            this.fragment.recordBinder.setSensitivity(i);
        }
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        AppSettings.getInstance().putInt("MicphoneCorrection", seekBar.getProgress());
        if (this.fragment.isAppMic) {
            return;
        }
        this.fragment.sendMicState();
    }
}
