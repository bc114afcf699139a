/*
 * Runs when saving digital-lights timers completes: it hides progress, shows a success toast,
 * returns the edited timer items to the caller and closes the editor.
 */
package com.welrerio.wifi;

import android.content.Intent;
import android.widget.Toast;

import com.ryan.wifi.R;

class DigitalLightsTimerSaveCallback implements ActivityBase.ActivityCloseListener {
    final ActivityCMDTimerEditorDigitalLights editor;

    DigitalLightsTimerSaveCallback(ActivityCMDTimerEditorDigitalLights editor) {
        this.editor = editor;
    }

    @Override
    public void onClose() {
        this.editor.hideProgress();
        Toast.makeText(this.editor.context, this.editor.getString(R.string.TIMER_Edit_save_successful), Toast.LENGTH_LONG).show();
        Intent intent = new Intent();
        intent.putExtra("TimerItems", this.editor.timerItems);
        // Result code -1 is Activity.RESULT_OK. It is set before finish so the caller receives it
        // together with the extra.
        this.editor.setResult(-1, intent);
        this.editor.finish();
    }
}
