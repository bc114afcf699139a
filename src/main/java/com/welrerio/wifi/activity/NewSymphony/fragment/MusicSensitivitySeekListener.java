package com.welrerio.wifi.activity.NewSymphony.fragment;

import android.widget.SeekBar;

/**
 * Sensitivity bar of mode 1. While the app microphone records, the record service gets the new
 * value at once; the settings are sent to the devices when the drag ends.
 */
class MusicSensitivitySeekListener implements SeekBar.OnSeekBarChangeListener {
    final MusicModeFragment fragment;

    MusicSensitivitySeekListener(MusicModeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (fragment.recordBinder != null) {
            fragment.recordBinder.setSensitivity(progress);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        fragment.sendMusicCommand();
    }
}
