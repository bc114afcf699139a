package com.welrerio.wifi.activity.NewSymphony.fragment;

import android.widget.SeekBar;

/**
 * Acts the same as SceneModeSeekBarListener: one speed and brightness update per release, none while the fragment
 * is scanning.
 */
class SceneModeSeekBarStopListener implements android.widget.SeekBar.OnSeekBarChangeListener {
    final SceneModeFragment fragment;

    SceneModeSeekBarStopListener(SceneModeFragment sceneModeFragment) {
        super();
        this.fragment = sceneModeFragment;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // A release during a scan is ignored, and no update is queued for later.
        if (!this.fragment.scanning) {
            this.fragment.applyScene(-1);
        }
    }
}
