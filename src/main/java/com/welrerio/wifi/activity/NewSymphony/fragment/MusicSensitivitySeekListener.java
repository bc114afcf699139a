package com.welrerio.wifi.activity.NewSymphony.fragment;

import android.widget.SeekBar;

/**
 * Sensitivity bar of mode 2. While the app microphone records, the record service gets the new
 * value at once; the settings are sent to the devices when the drag ends.
 */
class MusicSensitivitySeekListener extends MusicModeLightSeekListener {
    MusicSensitivitySeekListener(MusicModeFragment fragment) {
        super(fragment);
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // recordBinder is null while the record service is not bound; the value then reaches the
        // devices only with the settings on release.
        if (fragment.recordBinder != null) {
            fragment.recordBinder.setSensitivity(progress);
        }
    }
}
