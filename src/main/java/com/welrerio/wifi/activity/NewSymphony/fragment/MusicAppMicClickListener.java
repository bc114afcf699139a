package com.welrerio.wifi.activity.NewSymphony.fragment;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Debounced click on the app microphone choice; calls appMic on the fragment.
 */
class MusicAppMicClickListener extends DebouncingOnClickListener {
    final MusicModeFragment_ViewBinding binding;

    final MusicModeFragment fragment;

    MusicAppMicClickListener(MusicModeFragment_ViewBinding binding, MusicModeFragment fragment) {
        this.binding = binding;
        this.fragment = fragment;
    }

    /**
     * The debouncing base drops further clicks until its posted re-enable runs, so a double tap
     * calls appMic once.
     */
    @Override
    public void doClick(View view) {
        fragment.appMic();
    }
}
