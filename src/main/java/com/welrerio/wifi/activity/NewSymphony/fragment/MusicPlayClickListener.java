/*
 * Relays a tap on its view to the fragment's play method, with the butterknife debouncing base
 * dropping a second quick tap.
 */
package com.welrerio.wifi.activity.NewSymphony.fragment;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Debounced click on the play button; calls play on the fragment.
 */
class MusicPlayClickListener extends DebouncingOnClickListener {
    final MusicModeFragment_ViewBinding binding;

    final MusicModeFragment fragment;

    MusicPlayClickListener(MusicModeFragment_ViewBinding binding, MusicModeFragment fragment) {
        this.binding = binding;
        this.fragment = fragment;
    }

    /**
     * Runs once per accepted tap, since the base's onClick checks its flag first.
     */
    @Override
    public void doClick(View view) {
        fragment.play();
    }
}
