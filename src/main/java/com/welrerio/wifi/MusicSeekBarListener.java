/*
 * Seeks the fragment's music player to the seek bar position only when the user releases the
 * thumb, so dragging does not seek repeatedly. Positions use the scale set by
 * MusicPlayerStateListener.onProgress.
 */
package com.welrerio.wifi;

import android.widget.SeekBar;

class MusicSeekBarListener
        implements SeekBar.OnSeekBarChangeListener {
    final FragmentMusic2 fragment;

    MusicSeekBarListener(FragmentMusic2 paramFragmentMusic2) {
        this.fragment = paramFragmentMusic2;
    }

    @Override
    public void onProgressChanged(SeekBar paramSeekBar, int paramInt, boolean paramBoolean) {
    }

    @Override
    public void onStartTrackingTouch(SeekBar paramSeekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar paramSeekBar) {
        this.fragment.musicPlayer.seekTo(paramSeekBar.getProgress());
    }
}
