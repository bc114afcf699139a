/*
 * Long-click handler that calls the scene fragment's liv3() and returns its result, which tells
 * Android whether the long click was consumed.
 */
package com.welrerio.wifi.activity.NewSymphony.fragment;

import android.view.View;

class SceneModeLongClickListener implements View.OnLongClickListener {
    final SceneModeFragment_ViewBinding binding;

    final SceneModeFragment fragment;

    SceneModeLongClickListener(SceneModeFragment_ViewBinding binding, SceneModeFragment fragment) {
        this.binding = binding;
        this.fragment = fragment;
    }

    @Override
    public boolean onLongClick(View p1) {
        return fragment.liv3();
    }
}
