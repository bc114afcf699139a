/*
 * Passes a long press to SceneModeFragment.liv9 and returns its result to Android; true marks the
 * press as handled, so no ordinary click follows it.
 */
package com.welrerio.wifi.activity.NewSymphony.fragment;

import android.view.View;

class Liv9LongClickListener implements View.OnLongClickListener {
    final SceneModeFragment_ViewBinding binding;
    final SceneModeFragment fragment;

    Liv9LongClickListener(SceneModeFragment_ViewBinding sceneModeFragment_ViewBinding, SceneModeFragment sceneModeFragment) {
        this.binding = sceneModeFragment_ViewBinding;
        this.fragment = sceneModeFragment;
    }

    @Override // android.view.View.OnLongClickListener
    public boolean onLongClick(View view) {
        return this.fragment.liv9();
    }
}
