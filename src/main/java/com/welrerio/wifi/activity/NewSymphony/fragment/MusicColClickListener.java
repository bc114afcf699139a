package com.welrerio.wifi.activity.NewSymphony.fragment;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Debounced click on the second colour tab; calls col on the fragment.
 */
class MusicColClickListener extends DebouncingOnClickListener {
    final MusicModeFragment_ViewBinding binding;

    final MusicModeFragment fragment;

    MusicColClickListener(MusicModeFragment_ViewBinding binding, MusicModeFragment fragment) {
        this.binding = binding;
        this.fragment = fragment;
    }

    /**
     * The debouncing base drops further clicks until its posted re-enable runs, so a double tap
     * calls col once.
     */
    @Override
    public void doClick(View view) {
        fragment.col();
    }
}
