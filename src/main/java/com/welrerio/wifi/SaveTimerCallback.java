/*
 * On close after a timer save, it hides loading, shows a success toast and finishes the editor.
 */
package com.welrerio.wifi;

import android.app.Activity;
import android.widget.Toast;

import com.ryan.wifi.R;

class SaveTimerCallback implements ActivityBase.ActivityCloseListener {
    final ActivityCMDTimerEditorSwitch activity;
    SaveTimerCallback(ActivityCMDTimerEditorSwitch act) {
        activity = act;
    }

    @Override
    public void onClose() {
        activity.hideLoading();
        Toast.makeText(activity.context, activity.getString(R.string.TIMER_Edit_save_successful), Toast.LENGTH_LONG).show();

        // The result is set before finish so that the calling screen receives RESULT_OK.
        activity.setResult(Activity.RESULT_OK);
        activity.finish();
    }
}
