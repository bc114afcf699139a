/*
 * Sends a tap on its view on to the fragment's sensitive method, with the butterknife debouncing
 * base discarding taps that come too quickly.
 */
package com.welrerio.wifi.activity.NewSymphony.fragment;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Debounced click on the sensitivity tab; calls sensitive on the fragment.
 */
class MusicSensitiveClickListener extends DebouncingOnClickListener {
    final MusicModeFragment_ViewBinding binding;

    final MusicModeFragment fragment;

    MusicSensitiveClickListener(MusicModeFragment_ViewBinding binding, MusicModeFragment fragment) {
        this.binding = binding;
        this.fragment = fragment;
    }

    /**
     * Only taps the base has not rejected as repeats arrive here, each exactly once.
     */
    @Override
    public void doClick(View view) {
        fragment.sensitive();
    }
}
