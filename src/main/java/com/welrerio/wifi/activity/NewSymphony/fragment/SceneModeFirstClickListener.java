/*
 * Debounced click handler that forwards each click accepted by DebouncingOnClickListener to the
 * scene fragment's iv3(); the view binding is stored with the fragment.
 */
package com.welrerio.wifi.activity.NewSymphony.fragment;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class SceneModeFirstClickListener extends DebouncingOnClickListener {
    final SceneModeFragment_ViewBinding binding;

    final SceneModeFragment fragment;

    SceneModeFirstClickListener(SceneModeFragment_ViewBinding binding, SceneModeFragment fragment) {
        this.binding = binding;
        this.fragment = fragment;
    }

    @Override
    public void doClick(View p1) {
        fragment.iv3();
    }
}
