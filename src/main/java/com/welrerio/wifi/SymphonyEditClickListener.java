/*
 * Click listener that adds a new step to the symphony being edited by calling addStep, whatever
 * view was clicked.
 */
package com.welrerio.wifi;

import android.view.View;

class SymphonyEditClickListener implements View.OnClickListener {
    final ActivityCustomSymphonyEdit activity;

    SymphonyEditClickListener(ActivityCustomSymphonyEdit activityCustomSymphonyEdit) {
        this.activity = activityCustomSymphonyEdit;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        activity.addStep();
    }
}
