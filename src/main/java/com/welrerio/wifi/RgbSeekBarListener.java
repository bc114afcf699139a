/*
 * Serves both sliders of RgbWarmWhiteFragment. Every progress change is forwarded with the third
 * flag false. Releasing the thumb forwards the final progress again with both flags true.
 */
package com.welrerio.wifi;

import android.widget.SeekBar;

class RgbSeekBarListener implements SeekBar.OnSeekBarChangeListener {
    final RgbWarmWhiteFragment fragment;

    RgbSeekBarListener(RgbWarmWhiteFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        this.fragment.onSeekBarChanged(seekBar, progress, false, fromUser);
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        this.fragment.onSeekBarChanged(seekBar, seekBar.getProgress(), true, true);
    }
}
