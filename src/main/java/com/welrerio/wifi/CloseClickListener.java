/*
 * Click handler that calls finish on the ActivityCMDTimerEditorDelay instance given to its
 * constructor, closing that screen.
 */
package com.welrerio.wifi;

import android.view.View;

class CloseClickListener implements View.OnClickListener {
    final ActivityCMDTimerEditorDelay activity;


    CloseClickListener(ActivityCMDTimerEditorDelay activityCMDTimerEditorDelay) {
        this.activity = activityCMDTimerEditorDelay;
    }

    @Override
    public void onClick(View action) {
        this.activity.finish();
    }

}
