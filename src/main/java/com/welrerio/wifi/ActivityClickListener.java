/*
 * Forwards every click on the view it is attached to to the timer list screen's onAddTimer,
 * whichever view was clicked.
 */
package com.welrerio.wifi;

import android.view.View;

class ActivityClickListener implements View.OnClickListener {
    final ActivityCMDTimerList activity;
    ActivityClickListener(ActivityCMDTimerList act) {
        activity = act;
    }

    @Override
    public void onClick(View v) {
        activity.onAddTimer();
    }
}
