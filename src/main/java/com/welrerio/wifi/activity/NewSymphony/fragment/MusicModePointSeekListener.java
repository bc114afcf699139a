package com.welrerio.wifi.activity.NewSymphony.fragment;

import android.widget.SeekBar;

/**
 * Brightness bar of mode 1: keeps the value as the light level; the settings are sent when the
 * drag ends.
 */
class MusicModePointSeekListener extends MusicModeLightSeekListener {
    MusicModePointSeekListener(MusicModeFragment fragment) {
        super(fragment);
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Stored on every change, so the send on release uses the last value.
        fragment.lightLevel = progress;
    }
}
