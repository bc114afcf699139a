/*
 * Mirrors MusicPlayer callbacks onto FragmentMusic2's seek bar, time labels, play button and
 * playlist.
 */
package com.welrerio.wifi;

import base.common.utils.TimeUtils;

import com.ryan.wifi.R;
import com.welrerio.wifi.Record.MusicPlayer;

class MusicPlayerStateListener
        implements MusicPlayer.PlayerListener {
    final FragmentMusic2 fragment;

    MusicPlayerStateListener(FragmentMusic2 paramFragmentMusic2) {
        this.fragment = paramFragmentMusic2;
    }

    @Override
    public void onProgress(int paramInt1, int paramInt2) {
        // Both position and total are formatted by TimeUtils.formatTime, and the seek bar takes
        // them directly as progress and max.
        this.fragment.mSeekBar.setProgress(paramInt1);
        this.fragment.mSeekBar.setMax(paramInt2);
        this.fragment.maxTimeTextView.setText(TimeUtils.formatTime(paramInt2));
        this.fragment.currentTimeTextView.setText(TimeUtils.formatTime(paramInt1));
    }

    @Override
    public void onStateChanged(int paramInt) {
        // State 1 selects the play button, 2 and 4 deselect it, 3 shows an error toast, and
        // unknown states are ignored.
        switch (paramInt) {
            default:
                return;
            case 1:
                this.fragment.playStateButton.setSelected(true);
                return;
            case 2:
            case 4:
                this.fragment.playStateButton.setSelected(false);
                return;
            case 3:
                this.fragment.activity.showToast(R.string.str_play_music_error);
                return;
            case 5:
        }
        // Only state 5 reaches here, because every other case returns. It flags the view model for
        // reset and advances to the next track.
        this.fragment.viewModel.needsReset = true;
        this.fragment.viewModel.playNext();
    }
}
