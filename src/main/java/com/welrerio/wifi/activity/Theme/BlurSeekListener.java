/*
 * Turns the blur bar's progress into a blur radius and either asks the preview fragment for a
 * blurred copy or restores the sharp background.
 */
package com.welrerio.wifi.activity.Theme;

import android.widget.SeekBar;

class BlurSeekListener implements SeekBar.OnSeekBarChangeListener {
    final ThemeActivity activity;

    BlurSeekListener(ThemeActivity a) {

        this.activity = a;
    }

    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (!activity.adjusting) {
            activity.adjusting = true;
            // The flag is raised while this runs and skipped while the alpha bar is being touched.
            // Progress maps to a tenth of its value: 75 gives radius 7.5.
            float blur = progress / 10f;
            // A radius of zero or less, as at progress 0, shows the unblurred background instead
            // of starting a blur task.
            if ((blur >= 25 ? 25 : blur) <= 0) {
                activity.previewFragment.refreshBackground();
            } else {
                activity.previewFragment.startBlur(blur);
            }
            activity.adjusting = false;
        }
    }

    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
