/*
 * Passes a long press on its view to the fragment's liv5() and returns that method's result, so
 * the fragment decides whether the press is consumed.
 */
package com.welrerio.wifi.activity.NewSymphony.fragment;

import android.view.View;

class Item5LongClickListener implements View.OnLongClickListener {
    final SceneModeFragment_ViewBinding binding;
    final SceneModeFragment fragment;

    Item5LongClickListener(SceneModeFragment_ViewBinding binding, SceneModeFragment fragment) {
        this.binding = binding;
        this.fragment = fragment;
    }

    @Override
    public boolean onLongClick(View p0) {
        return this.fragment.liv5();
    }
}
