/*
 * Reacts to picks on the RGBW fragment's HSV wheel. Each pick records a mode in currentColor (-1
 * cool white, 0 warm white, otherwise an RGB color), updates the preview and sends a matching
 * command through the tab activity with the wheel's send flag.
 */
package com.welrerio.wifi;

import common.graphics.color.ColorMath;

import com.welrerio.wifi.view.HSVUnitizeColorWheel;

class HsvWheelListener implements HSVUnitizeColorWheel.ColorWheelListener {
    final RgbwFragment fragment;

    HsvWheelListener(RgbwFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCoolWhiteSelected(boolean send) {
        this.fragment.currentColor = -1;
        // The preview comes from ColorMath.applyBrightness with the slider share progress/255,
        // while the command carries the raw progress.
        int color = ColorMath.applyBrightness(-1, ((float) this.fragment.lightSeekBar.getProgress()) / 255.0f);
        this.fragment.rgbView.setColor(color);
        this.fragment.self.getTabActivity().setSwitch(this.fragment.lightSeekBar.getProgress(), send);
    }

    @Override
    public void onColorSelected(int color, boolean send) {
        // The unscaled color is stored so later slider moves rescale from it; only the scaled
        // color is previewed and sent.
        this.fragment.currentColor = color;
        color = ColorMath.applyBrightness(color, ((float) this.fragment.lightSeekBar.getProgress()) / 255.0f);
        this.fragment.rgbView.setColor(color);
        this.fragment.self.getTabActivity().setMode(color, send);
    }

    @Override
    public void onWarmWhiteSelected(boolean send) {
        this.fragment.currentColor = 0;
        // Warm white always previews as opaque black, whatever the slider shows.
        this.fragment.rgbView.setColor(-16777216);
        this.fragment.self.getTabActivity().setStatus(this.fragment.lightSeekBar.getProgress(), send);
    }
}
