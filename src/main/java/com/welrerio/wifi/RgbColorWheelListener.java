/*
 * When the color wheel moves, stores the undimmed color as the fragment's current color. It then
 * dims that color by the light slider (progress 128 is about half) for the preview, and sends it
 * with the warm-white level, passing fromUser on as the last flag.
 */
package com.welrerio.wifi;

import common.graphics.color.ColorMath;

import com.welrerio.wifi.view.HSVColorWheel;

class RgbColorWheelListener implements HSVColorWheel.ColorChangeListener {
    final RgbWarmWhiteFragment fragment;

    RgbColorWheelListener(RgbWarmWhiteFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onColorChanged(int color, boolean fromUser) {
        this.fragment.currentColor = color;
        int c = ColorMath.applyBrightness(color, this.fragment.lightSeekBar.getProgress() / 255.0f);
        this.fragment.rgbView.setColor(c);
        this.fragment.self.getTabActivity().setColor(c, this.fragment.warmWhiteSeekBar.getProgress(), fromUser);
    }
}
