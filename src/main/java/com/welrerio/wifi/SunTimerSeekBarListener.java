/*
 * Drives the sun timer editor's three sliders: beginning level, ending level and duration. Each
 * change redraws the curve from all three current values plus the timer's hour and minute, updates
 * that slider's label and stores the value in one payload byte of editItem. Duration goes into
 * payload1, beginning into payload2 and ending into payload3. Releasing any slider decides the
 * action code again from the two levels.
 */
package com.welrerio.wifi;

import android.widget.SeekBar;

import com.ryan.wifi.R;

class SunTimerSeekBarListener implements SeekBar.OnSeekBarChangeListener {
    final ActivityCMDTimerEditorSun activity;

    SunTimerSeekBarListener(ActivityCMDTimerEditorSun activityCMDTimerEditorSun) {
        this.activity = activityCMDTimerEditorSun;
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    /**
     * This runs for all three sliders, so releasing the duration slider also decides the action
     * again from the current levels.
     */
    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // -95 when the ending level is above the beginning level, -94 otherwise
        if (this.activity.endingSeekBar.getProgress() > this.activity.beginningSeekBar.getProgress()) {
            this.activity.editItem.action = -95;
        } else {
            this.activity.editItem.action = -94;
        }
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (seekBar.getId() == R.id.a_timer_editor_seekBarBeginning) {
            // Levels reach the curve as 0..1 fractions and the duration as raw progress.
            this.activity.lineView.updateCurve(((float) progress) / 255.0f,
                    ((float) this.activity.endingSeekBar.getProgress()) / 255.0f,
                    this.activity.durationSeekBar.getProgress(), this.activity.editItem.hour, this.activity.editItem.minute);
            // Example: progress 128 gives 12800 / 255 = 50.2, shown as 50%.
            this.activity.beginningText.setText(Integer.toString(Math.round((((float) (progress * 100)) / 255.0f))) + "%");
            // The byte cast turns values above 127 negative, so 200 is stored as -56.
            this.activity.editItem.payload2 = (byte) seekBar.getProgress();
            return;
        }
        if (seekBar.getId() == R.id.a_timer_editor_seekBarEnding) {
            this.activity.lineView.updateCurve(((float) this.activity.beginningSeekBar.getProgress()) / 255.0f,
                    ((float) progress) / 255.0f, this.activity.durationSeekBar.getProgress(),
                    this.activity.editItem.hour, this.activity.editItem.minute);
            this.activity.endingText.setText(Integer.toString(Math.round((((float) (progress * 100)) / 255.0f))) + "%");
            this.activity.editItem.payload3 = (byte) seekBar.getProgress();
            return;
        }
        if (seekBar.getId() == R.id.a_timer_editor_seekBarDuration) {
            this.activity.lineView.updateCurve(((float) this.activity.beginningSeekBar.getProgress()) / 255.0f,
                    ((float) this.activity.endingSeekBar.getProgress()) / 255.0f, progress,
                    this.activity.editItem.hour, this.activity.editItem.minute);
            // The label is the raw progress followed by the localized minute unit in parentheses.
            this.activity.durationText.setText(progress + "(" + this.activity.getString(R.string.TIMER_SUN_minute) + ")");
            // The duration is stored with the same byte cast as the levels.
            this.activity.editItem.payload1 = (byte) seekBar.getProgress();
        }
    }
}
