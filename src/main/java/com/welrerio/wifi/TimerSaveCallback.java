/*
 * Close listener for the delay timer editor that runs once the save completes: it hides the
 * loader, shows a success toast, sets the result and closes the activity.
 */
package com.welrerio.wifi;

import android.widget.Toast;

import com.ryan.wifi.R;

class TimerSaveCallback implements ActivityBase.ActivityCloseListener {
    final ActivityCMDTimerEditorDelay delay;

    TimerSaveCallback(ActivityCMDTimerEditorDelay delay) {
        this.delay = delay;
    }

    @Override // com.welrerio.wifi.ActivityBase.ActivityCloseListener
    public void onClose() {
        this.delay.hideLoading();
        ActivityCMDTimerEditorDelay activity = this.delay;
        Toast.makeText(activity.context, activity.getString(R.string.TIMER_Edit_save_successful), Toast.LENGTH_LONG).show();
        // -1 is Activity.RESULT_OK. It is set before finish so the calling activity receives it.
        this.delay.setResult(-1);
        this.delay.finish();
    }
}
