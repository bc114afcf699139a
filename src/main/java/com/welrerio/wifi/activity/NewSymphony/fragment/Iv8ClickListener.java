/*
 * Forwards a click on the bound view to SceneModeFragment.iv8, while the DebouncingOnClickListener
 * base drops repeat clicks that come in too quickly after one another.
 */
package com.welrerio.wifi.activity.NewSymphony.fragment;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class Iv8ClickListener extends DebouncingOnClickListener {
    final SceneModeFragment_ViewBinding binding;
    final SceneModeFragment fragment;

    Iv8ClickListener(SceneModeFragment_ViewBinding sceneModeFragment_ViewBinding, SceneModeFragment sceneModeFragment) {
        this.binding = sceneModeFragment_ViewBinding;
        this.fragment = sceneModeFragment;
    }

    @Override // butterknife.internal.DebouncingOnClickListener
    public void doClick(View view) {
        this.fragment.iv8();
    }
}
