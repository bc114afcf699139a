/*
 * Debounced click handler that forwards each click accepted by DebouncingOnClickListener to the
 * fragment's add(); the view binding is kept alongside the fragment.
 */
package com.welrerio.wifi.activity.NewSymphony.fragment;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class CustomModeAddListener extends DebouncingOnClickListener {
    final CustomModeFragment_ViewBinding binding;

    final CustomModeFragment fragment;

    CustomModeAddListener(CustomModeFragment_ViewBinding binding, CustomModeFragment fragment) {
        this.binding = binding;
        this.fragment = fragment;
    }

    @Override
    public void doClick(View p1) {
        fragment.add();
    }
}
