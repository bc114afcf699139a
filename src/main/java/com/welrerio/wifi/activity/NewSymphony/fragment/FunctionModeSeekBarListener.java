/*
 * Seek-bar listener whose only action is to call the fragment's applyMode once touch tracking
 * stops; progress changes made while dragging are ignored.
 */
package com.welrerio.wifi.activity.NewSymphony.fragment;

import android.widget.SeekBar;

class FunctionModeSeekBarListener implements SeekBar.OnSeekBarChangeListener {
    final FunctionModeFragment fragment;

    FunctionModeSeekBarListener(FunctionModeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onProgressChanged(SeekBar p1, int p2, boolean p3) {
    }

    @Override
    public void onStartTrackingTouch(SeekBar p1) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar p1) {
        fragment.applyMode();
    }
}
