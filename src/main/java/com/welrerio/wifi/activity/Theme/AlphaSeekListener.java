/*
 * Previews the background alpha while the user drags the alpha bar, showing the image at the bar's
 * progress plus 50, and keeps the activity's shared adjusting flag set for the length of each
 * touch.
 */
package com.welrerio.wifi.activity.Theme;

import android.widget.SeekBar;

class AlphaSeekListener implements SeekBar.OnSeekBarChangeListener {
    final ThemeActivity activity;

    AlphaSeekListener(ThemeActivity a) {
        this.activity = a;
    }

    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

        // The flag is only true between touch start and stop, so calls to setProgress from code
        // leave the preview alpha as it is; for example progress 100 shows alpha 150.
        if (activity.adjusting) {
            activity.previewFragment.iv.setImageAlpha(progress + 50);
        }
    }

    public void onStartTrackingTouch(SeekBar seekBar) {
        activity.adjusting = true;
    }

    public void onStopTrackingTouch(SeekBar seekBar) {
        activity.adjusting = false;
    }
}
