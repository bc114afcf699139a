/*
 * Starts a reorder when a finger goes down on a step row's reorder handle, by calling the adapter
 * listener's onReorderStart with that row's holder.
 */
package com.welrerio.wifi.adapter;

import androidx.core.view.MotionEventCompat;

import android.view.MotionEvent;
import android.view.View;

class ReorderTouchListener implements View.OnTouchListener {
    final SymphonyEffectAdapter.SymphonyViewHolder holder;
    final SymphonyEffectAdapter adapter;

    ReorderTouchListener(SymphonyEffectAdapter.SymphonyViewHolder symphonyViewHolder, SymphonyEffectAdapter symphonyEffectAdapter) {
        this.holder = symphonyViewHolder;
        this.adapter = symphonyEffectAdapter;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        // Action 0 is ACTION_DOWN, and other actions do nothing. false is returned every time, so
        // the touch is never consumed here.
        if (MotionEventCompat.getActionMasked(motionEvent) == 0) {
            this.adapter.listener.onReorderStart(this.holder);
            return false;
        }
        return false;
    }
}
