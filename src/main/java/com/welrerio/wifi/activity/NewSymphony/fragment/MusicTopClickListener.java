/*
 * Routes a tap on its view to the fragment's topClick method, with the butterknife base filtering
 * out a quick second tap.
 */
package com.welrerio.wifi.activity.NewSymphony.fragment;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Debounced click on the loop button; calls topClick on the fragment.
 */
class MusicTopClickListener extends DebouncingOnClickListener {
    final MusicModeFragment_ViewBinding binding;

    final MusicModeFragment fragment;

    MusicTopClickListener(MusicModeFragment_ViewBinding binding, MusicModeFragment fragment) {
        this.binding = binding;
        this.fragment = fragment;
    }

    /**
     * Called by the base's onClick for each tap it accepts, and not otherwise.
     */
    @Override
    public void doClick(View view) {
        fragment.topClick();
    }
}
