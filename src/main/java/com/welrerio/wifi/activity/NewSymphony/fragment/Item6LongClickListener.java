/*
 * Sends a long press to the fragment's liv6() and returns its boolean, which tells the view system
 * whether the press was consumed.
 */
package com.welrerio.wifi.activity.NewSymphony.fragment;

import android.view.View;

class Item6LongClickListener implements View.OnLongClickListener {
    final SceneModeFragment_ViewBinding binding;
    final SceneModeFragment fragment;

    Item6LongClickListener(SceneModeFragment_ViewBinding binding, SceneModeFragment fragment) {
        this.binding = binding;
        this.fragment = fragment;
    }

    @Override
    public boolean onLongClick(View p0) {
        return this.fragment.liv6();
    }
}
