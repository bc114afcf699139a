package com.welrerio.wifi.activity.NewSymphony.fragment;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Debounced click on the device microphone choice; calls deviceMic on the fragment.
 */
class MusicDeviceMicClickListener extends DebouncingOnClickListener {
    final MusicModeFragment_ViewBinding binding;

    final MusicModeFragment fragment;

    MusicDeviceMicClickListener(MusicModeFragment_ViewBinding binding, MusicModeFragment fragment) {
        this.binding = binding;
        this.fragment = fragment;
    }

    /**
     * The debouncing base drops further clicks until its posted re-enable runs, so a double tap
     * calls deviceMic once.
     */
    @Override
    public void doClick(View view) {
        fragment.deviceMic();
    }
}
