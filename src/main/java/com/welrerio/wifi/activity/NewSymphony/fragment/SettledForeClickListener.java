package com.welrerio.wifi.activity.NewSymphony.fragment;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Debounced click on the foreground colour button; calls fore on the fragment.
 */
class SettledForeClickListener extends DebouncingOnClickListener {
    final SettledModeFragment_ViewBinding binding;

    final SettledModeFragment fragment;

    SettledForeClickListener(SettledModeFragment_ViewBinding binding, SettledModeFragment fragment) {
        this.binding = binding;
        this.fragment = fragment;
    }

    @Override
    public void doClick(View view) {
        fragment.fore();
    }
}
