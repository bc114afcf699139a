package com.welrerio.wifi;

import android.content.DialogInterface;

/**
 * Dialog click handler that takes no action on click; it only keeps the activity it was built
 * with.
 */
class DismissClickListener implements DialogInterface.OnClickListener {
    final ActivityBase activity;

    DismissClickListener(ActivityBase activityBase) {
        this.activity = activityBase;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
    }
}
