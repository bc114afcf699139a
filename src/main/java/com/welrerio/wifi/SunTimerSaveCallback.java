/*
 * Runs when the sun timer editor closes after saving. It closes the loading dialog, shows a
 * success toast, and returns the editor's items under the TimerItems extra with result -1,
 * Activity.RESULT_OK, before finishing.
 */
package com.welrerio.wifi;

import android.content.Intent;
import android.widget.Toast;

import com.ryan.wifi.R;

class SunTimerSaveCallback implements ActivityBase.ActivityCloseListener {
    final ActivityCMDTimerEditorSun activity;

    SunTimerSaveCallback(ActivityCMDTimerEditorSun activity) {
        this.activity = activity;
    }

    @Override
    public void onClose() {
        this.activity.dismissLoading();
        Toast.makeText(this.activity.context, this.activity.getString(R.string.TIMER_Edit_save_successful), Toast.LENGTH_SHORT).show();
        Intent intent = new Intent();
        intent.putExtra("TimerItems", this.activity.items);
        this.activity.setResult(-1, intent);
        this.activity.finish();
    }
}
