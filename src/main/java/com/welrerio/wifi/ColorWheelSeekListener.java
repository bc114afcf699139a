/*
 * Applies the seek bar's brightness to the colour held in RgbDiyFragment.selectedColor. It updates
 * the percent label and colour view, and sends the colour through the tab activity: as an
 * in-progress value while the user drags, and as a final value on release.
 */
package com.welrerio.wifi;

import android.widget.SeekBar;

import common.graphics.color.ColorMath;

class ColorWheelSeekListener implements SeekBar.OnSeekBarChangeListener {
    final RgbDiyFragment owner;

    ColorWheelSeekListener(RgbDiyFragment eg) {
        this.owner = eg;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int i, boolean b) {

        // Progress is divided by 255. For example, 128 gives about 0.502, which shows as "50%".
        float lightValue = (float) i / 255;
        int color = ColorMath.applyBrightness(owner.selectedColor, lightValue);
        owner.lightValueText.setText(String.valueOf(Math.round(lightValue * 100f)) + "%");
        owner.rgbView.setColor(color);
        // Only user drags reach the device here, and they are sent as non-final. Progress set from
        // code only refreshes the label and preview.
        if (b) {
            owner.self.getTabActivity().setMode(color, false);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

        float lightValue = (float) seekBar.getProgress() / 255;

        int color = ColorMath.applyBrightness(owner.selectedColor, lightValue);

        owner.lightValueText.setText(String.valueOf(Math.round(lightValue * 100f)) + "%");

        owner.rgbView.setColor(color);

        // Release sends the same colour again with the final flag set.
        owner.self.getTabActivity().setMode(color, true);
    }
}
