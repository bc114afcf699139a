/*
 * Click listener that saves the timer of the given delay timer editor when its view is tapped.
 */
package com.welrerio.wifi;

import android.view.View;

class CmdTimerDelayClickListener implements View.OnClickListener {
    final ActivityCMDTimerEditorDelay delay;

    CmdTimerDelayClickListener(ActivityCMDTimerEditorDelay delay) {
        this.delay = delay;
    }

    @Override
    public void onClick(View view) {
        this.delay.saveTimer();
    }
}
