/*
 * Completes a timer save. It hides loading, shows a short success toast (duration 0 is
 * Toast.LENGTH_SHORT), then returns the editor's timerItems under the TimerItems extra with
 * RESULT_OK (-1) and finishes.
 */
package com.welrerio.wifi;

import android.content.Intent;
import android.widget.Toast;

import com.ryan.wifi.R;

class TimerEditorSaveCallback
        implements ActivityBase.ActivityCloseListener {
    final ActivityCMDTimerEditor activity;

    TimerEditorSaveCallback(ActivityCMDTimerEditor paramActivityCMDTimerEditor) {
        this.activity = paramActivityCMDTimerEditor;
    }

    @Override
    public void onClose() {
        this.activity.hideLoading();
        Toast.makeText(this.activity.context, this.activity.getString(R.string.TIMER_Edit_save_successful), 0).show();
        Intent localIntent = new Intent();
        localIntent.putExtra("TimerItems", this.activity.timerItems);
        this.activity.setResult(-1, localIntent);
        this.activity.finish();
    }
}
