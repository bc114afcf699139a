/*
 * Updates the percent labels as the volume and brightness sliders move, and forwards brightness
 * changes made by the user to the popup's onSeek.
 */
package com.welrerio.wifi.UserControl;

import android.widget.SeekBar;

import com.ryan.wifi.R;

class VolumeBrightnessSeekListener implements SeekBar.OnSeekBarChangeListener {
    final VolumeBrightnessPopup popup;

    VolumeBrightnessSeekListener(VolumeBrightnessPopup volumeBrightnessPopup) {
        popup = volumeBrightnessPopup;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int i, boolean z) {
        // Progress is read on a 0 to 255 scale and the percent is truncated, so 128 gives 50 and
        // 255 gives 100.
        int i2 = (int) ((((float) i) / 255.0f) * 100.0f);
        if (seekBar.getId() == R.id.pop_change_volume_brightness_sekVolume) {
            popup.volumeText.setText(String.valueOf(i2) + "%");
        } else if (seekBar.getId() == R.id.pop_change_volume_brightness_sekBrightness) {
            popup.brightnessText.setText(String.valueOf(i2) + "%");
            // Only the user's own drags reach onSeek, carrying the raw progress; values set
            // through setSliderValues update the label alone.
            if (z) {
                popup.onSeek(i, false);
            }
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        if (seekBar.getId() == R.id.pop_change_volume_brightness_tvBrightness) {
            int progress = (int) ((((float) seekBar.getProgress()) / 255.0f) * 100.0f);
            popup.brightnessText.setText(String.valueOf(progress) + "%");
            popup.onSeek(seekBar.getProgress(), false);
        }
    }
}
