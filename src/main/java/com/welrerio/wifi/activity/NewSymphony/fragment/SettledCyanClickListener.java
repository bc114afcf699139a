package com.welrerio.wifi.activity.NewSymphony.fragment;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Debounced click on the cyan preset; calls cyan on the fragment.
 */
class SettledCyanClickListener extends DebouncingOnClickListener {
    final SettledModeFragment_ViewBinding binding;

    final SettledModeFragment fragment;

    SettledCyanClickListener(SettledModeFragment_ViewBinding binding, SettledModeFragment fragment) {
        this.binding = binding;
        this.fragment = fragment;
    }

    @Override
    public void doClick(View view) {
        fragment.cyan();
    }
}
