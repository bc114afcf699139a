package com.welrerio.wifi.activity.NewSymphony.fragment;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Debounced click on the yellow preset; calls yellow on the fragment.
 */
class SettledYellowClickListener extends DebouncingOnClickListener {
    final SettledModeFragment_ViewBinding binding;

    final SettledModeFragment fragment;

    SettledYellowClickListener(SettledModeFragment_ViewBinding binding, SettledModeFragment fragment) {
        this.binding = binding;
        this.fragment = fragment;
    }

    @Override
    public void doClick(View view) {
        fragment.yellow();
    }
}
