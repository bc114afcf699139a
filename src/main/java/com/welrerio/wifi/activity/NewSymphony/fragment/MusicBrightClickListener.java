/*
 * Forwards a tap on its view to the fragment's bright method, with the butterknife base dropping
 * taps that follow too closely.
 */
package com.welrerio.wifi.activity.NewSymphony.fragment;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Debounced click on the brightness tab; calls bright on the fragment.
 */
class MusicBrightClickListener extends DebouncingOnClickListener {
    final MusicModeFragment_ViewBinding binding;

    final MusicModeFragment fragment;

    MusicBrightClickListener(MusicModeFragment_ViewBinding binding, MusicModeFragment fragment) {
        this.binding = binding;
        this.fragment = fragment;
    }

    /**
     * Reached only through the base's onClick, and only when that tap was not swallowed as a
     * repeat.
     */
    @Override
    public void doClick(View view) {
        fragment.bright();
    }
}
