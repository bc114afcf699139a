/*
 * Drives the RGBW fragment's brightness slider. While dragging, it updates the percentage and
 * preview and, for user moves, sends with send false; on release it repeats this and sends with
 * send true. The command follows currentColor, as set by the wheel listener and fragment: 0 sends
 * setStatus with the progress, -1 sends setSwitch with the progress, and any other value sends
 * setMode with the color scaled by the slider.
 */
package com.welrerio.wifi;

import android.widget.SeekBar;

import common.graphics.color.ColorMath;

class LightSeekBarListener implements SeekBar.OnSeekBarChangeListener {
    final RgbwFragment fragment;

    LightSeekBarListener(RgbwFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Progress is read as 0..255, and the label rounds the share to a whole percent; for
        // example, 128 gives 50%.
        float brightness = ((float) progress) / 255.0f;
        int color;
        // Warm white skips color scaling and keeps the black preview.
        if (this.fragment.currentColor == 0) {
            this.fragment.rgbView.setColor(-16777216);
            this.fragment.lightValueText.setText(String.valueOf(Math.round(100.0f * brightness)) + "%");
            if (fromUser) {
                this.fragment.self.getTabActivity().setStatus(progress, false);
                return;
            }
            return;
        }
        color = ColorMath.applyBrightness(this.fragment.currentColor, brightness);
        this.fragment.lightValueText.setText(String.valueOf(Math.round(100.0f * brightness)) + "%");
        this.fragment.rgbView.setColor(color);
        // Changes made from code, such as setProgress in the fragment, only refresh the display
        // and send nothing.
        if (!fromUser) {
            return;
        }
        if (this.fragment.currentColor == -1) {
            this.fragment.self.getTabActivity().setSwitch(progress, false);
        } else {
            this.fragment.self.getTabActivity().setMode(color, false);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar sb) {
    }

    /**
     * Uses the same branches as onProgressChanged but always sends with true, so the final
     * position is sent once more when the drag ends.
     */
    @Override
    public void onStopTrackingTouch(SeekBar sb) {
        int progress = sb.getProgress();
        float brightness = ((float) progress) / 255.0f;
        int color;
        if (this.fragment.currentColor == 0) {
            this.fragment.rgbView.setColor(-16777216);
            this.fragment.lightValueText.setText(String.valueOf(Math.round(100.0f * brightness)) + "%");
            this.fragment.self.getTabActivity().setStatus(progress, true);
            return;
        }
        color = ColorMath.applyBrightness(this.fragment.currentColor, brightness);
        this.fragment.lightValueText.setText(String.valueOf(Math.round(100.0f * brightness)) + "%");
        this.fragment.rgbView.setColor(color);
        if (this.fragment.currentColor == -1) {
            this.fragment.self.getTabActivity().setSwitch(sb.getProgress(), true);
        } else {
            this.fragment.self.getTabActivity().setMode(color, true);
        }
    }
}
