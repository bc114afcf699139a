/*
 * Hands a tap on its view to the fragment's mode2 method, after the butterknife debouncing base
 * has filtered out rapid repeat taps.
 */
package com.welrerio.wifi.activity.NewSymphony.fragment;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Debounced click on the mode 2 button; calls mode2 on the fragment.
 */
class MusicMode2ClickListener extends DebouncingOnClickListener {
    final MusicModeFragment_ViewBinding binding;

    final MusicModeFragment fragment;

    MusicMode2ClickListener(MusicModeFragment_ViewBinding binding, MusicModeFragment fragment) {
        this.binding = binding;
        this.fragment = fragment;
    }

    /**
     * Invoked by the base's onClick, never for a tap it treats as a repeat.
     */
    @Override
    public void doClick(View view) {
        fragment.mode2();
    }
}
