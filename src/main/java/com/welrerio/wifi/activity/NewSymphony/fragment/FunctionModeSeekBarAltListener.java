/*
 * Seek-bar listener that applies the fragment's mode only when the user lifts the finger, so
 * dragging does not apply a change for every intermediate value.
 */
package com.welrerio.wifi.activity.NewSymphony.fragment;

import android.widget.SeekBar;

class FunctionModeSeekBarAltListener implements SeekBar.OnSeekBarChangeListener {
    final FunctionModeFragment fragment;

    FunctionModeSeekBarAltListener(FunctionModeFragment fragment) {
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
