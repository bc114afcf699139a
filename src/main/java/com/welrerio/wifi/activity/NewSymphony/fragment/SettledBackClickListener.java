package com.welrerio.wifi.activity.NewSymphony.fragment;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Debounced click on the background colour button; calls back on the fragment.
 */
class SettledBackClickListener extends DebouncingOnClickListener {
    final SettledModeFragment_ViewBinding binding;

    final SettledModeFragment fragment;

    SettledBackClickListener(SettledModeFragment_ViewBinding binding, SettledModeFragment fragment) {
        this.binding = binding;
        this.fragment = fragment;
    }

    /**
     * The debouncing base drops further clicks until its posted re-enable runs, so a double tap
     * calls back once.
     */
    @Override
    public void doClick(View view) {
        fragment.back();
    }
}
