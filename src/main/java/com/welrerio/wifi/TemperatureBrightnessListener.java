/*
 * Handles the temperature screen's brightness bar. Brightness is rounded to a whole percent and
 * the label is updated. The colour for the current temperature, scaled by that brightness, is sent
 * as non-final while the user drags and as final on release.
 */
package com.welrerio.wifi;

import android.widget.SeekBar;

import common.graphics.color.ColorMath;

class TemperatureBrightnessListener implements SeekBar.OnSeekBarChangeListener {
    final TemperatureFragment owner;

    TemperatureBrightnessListener(TemperatureFragment ch) {
        this.owner = ch;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int i, boolean b) {

        // Read from owner.lightSeekBar and rounded to whole percent. For example, progress 200
        // gives 78.43, which becomes 78 and then 0.78.
        float brightness = ((float) Math.round((float) owner.lightSeekBar.getProgress() / 255f * 100f)) * 0.01f;
        owner.lightValueText.setText(String.valueOf(Math.round(brightness * 100f)) + "%");
        // Progress set from code, as in restoreDiyPreset, only refreshes the label and sends
        // nothing.
        if (b) {
            int cv = ColorMath.applyBrightness(ColorMath.temperatureToColor(owner.temperature), brightness);
            owner.applyColorValue(cv, false);
            // Integer percent of the raw progress: 200 * 100 / 255 is 78.
            owner.temperatureValueText.setText((owner.lightSeekBar.getProgress()) * 100 / 255 + "%");
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        float brightness2 = ((float) Math.round((float) owner.lightSeekBar.getProgress() / 255f * 100f)) * 0.01f;
        owner.lightValueText.setText(String.valueOf(Math.round(brightness2 * 100f)) + "%");

        int cv2 = ColorMath.applyBrightness(ColorMath.temperatureToColor(owner.temperature), brightness2);
        // Release repeats the same colour with the final flag set.
        owner.applyColorValue(cv2, true);
        owner.temperatureValueText.setText((owner.lightSeekBar.getProgress()) * 100 / 255 + "%");
    }
}
