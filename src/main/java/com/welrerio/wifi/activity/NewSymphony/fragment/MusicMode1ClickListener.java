/*
 * Passes a tap on its view to the fragment's mode1 method, with the butterknife debouncing base
 * filtering out rapid repeat taps first.
 */
package com.welrerio.wifi.activity.NewSymphony.fragment;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Debounced click on the mode 1 button; calls mode1 on the fragment.
 */
class MusicMode1ClickListener extends DebouncingOnClickListener {
    final MusicModeFragment_ViewBinding binding;

    final MusicModeFragment fragment;

    MusicMode1ClickListener(MusicModeFragment_ViewBinding binding, MusicModeFragment fragment) {
        this.binding = binding;
        this.fragment = fragment;
    }

    /**
     * The base calls this only for a tap it lets through, once per tap.
     */
    @Override
    public void doClick(View view) {
        fragment.mode1();
    }
}
