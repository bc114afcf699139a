package com.welrerio.wifi.activity.NewSymphony.fragment;

import android.widget.SeekBar;

/**
 * Brightness bar of mode 2; sendMusicCommand reads it, so the settings are sent when the drag
 * ends. The other bars of the music modes extend it, and send the settings the same way.
 */
class MusicModeLightSeekListener implements SeekBar.OnSeekBarChangeListener {
    final MusicModeFragment fragment;

    MusicModeLightSeekListener(MusicModeFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Empty: this bar's value is read by sendMusicCommand on release.
     */
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // One send per drag, on release; the subclasses only store or preview values while
        // dragging.
        fragment.sendMusicCommand();
    }
}
