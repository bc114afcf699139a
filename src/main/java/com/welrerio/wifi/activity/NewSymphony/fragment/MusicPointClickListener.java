package com.welrerio.wifi.activity.NewSymphony.fragment;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Debounced click on the point colour tab; calls point on the fragment.
 */
class MusicPointClickListener extends DebouncingOnClickListener {
    final MusicModeFragment_ViewBinding binding;

    final MusicModeFragment fragment;

    MusicPointClickListener(MusicModeFragment_ViewBinding binding, MusicModeFragment fragment) {
        this.binding = binding;
        this.fragment = fragment;
    }

    /**
     * The debouncing base drops further clicks until its posted re-enable runs, so a double tap
     * calls point once.
     */
    @Override
    public void doClick(View view) {
        fragment.point();
    }
}
