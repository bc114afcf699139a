package com.welrerio.wifi.activity.NewSymphony.fragment;

import android.widget.SeekBar;

/**
 * Speed bar: the scene is sent with the new speed once the drag ends. The colour and brightness
 * bars extend it, and send the scene the same way.
 */
class SettledSeekFinishListener implements SeekBar.OnSeekBarChangeListener {
    final SettledModeFragment fragment;

    SettledSeekFinishListener(SettledModeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        fragment.sendScene();
    }
}
