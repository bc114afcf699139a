package com.welrerio.wifi.activity.NewSymphony.fragment;

import android.widget.SeekBar;

/**
 * Sends the new speed and brightness for the playing scene (slot 0xFF) only when the user
 * releases the seek bar, not on every progress step.
 */
class SceneModeSeekBarListener implements android.widget.SeekBar.OnSeekBarChangeListener {
    final SceneModeFragment fragment;

    SceneModeSeekBarListener(SceneModeFragment sceneModeFragment) {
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
        // Skipped while the fragment is scanning, so a release during a scan sends nothing.
        if (!this.fragment.scanning) {
            this.fragment.applyScene(-1);
        }
    }
}
