/*
 * Converts a tap on its view into a call of the fragment's blue method, with the butterknife
 * debouncing base dropping rapid repeat taps.
 */
package com.welrerio.wifi.activity.NewSymphony.fragment;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Debounced click on the blue preset; calls blue on the fragment.
 */
class SettledBlueClickListener extends DebouncingOnClickListener {
    final SettledModeFragment_ViewBinding binding;

    final SettledModeFragment fragment;

    SettledBlueClickListener(SettledModeFragment_ViewBinding binding, SettledModeFragment fragment) {
        this.binding = binding;
        this.fragment = fragment;
    }

    /**
     * The base reaches this only after accepting the tap, so a double tap gives one call.
     */
    @Override
    public void doClick(View view) {
        fragment.blue();
    }
}
