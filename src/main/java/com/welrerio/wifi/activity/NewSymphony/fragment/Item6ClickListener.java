/*
 * Routes a debounced click on its view to SceneModeFragment.iv6(). The base class collapses rapid
 * repeat taps into one call.
 */
package com.welrerio.wifi.activity.NewSymphony.fragment;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class Item6ClickListener extends DebouncingOnClickListener {
    final SceneModeFragment_ViewBinding binding;
    final SceneModeFragment fragment;

    Item6ClickListener(SceneModeFragment_ViewBinding binding, SceneModeFragment fragment) {
        this.binding = binding;
        this.fragment = fragment;
    }

    @Override
    public void doClick(View p0) {
        this.fragment.iv6();
    }
}
