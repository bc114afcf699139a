/*
 * Popup for entering an exact RGB color over RgbWarmWhiteFragment. While editing, each change is
 * sent to the device as it is, with the last flag false, and the fragment stays untouched. Only
 * confirming makes the color current, moves the wheel and preview to it and sets the light slider
 * from the color's own brightness.
 */
package com.welrerio.wifi;

import android.content.Context;
import android.graphics.Color;

import common.graphics.color.ColorMath;

import com.welrerio.wifi.UserControl.TrimBrightnessPopup;

class RgbDiyColorPopup extends TrimBrightnessPopup {
    final RgbWarmWhiteFragment fragment;

    RgbDiyColorPopup(RgbWarmWhiteFragment fragment, Context context, int initialColor) {
        super(context, initialColor);
        this.fragment = fragment;
    }

    @Override
    public void onColorChanged(int r, int g, int b) {
        int c = Color.rgb(r, g, b);
        this.fragment.getTabActivity().setColor(c, this.fragment.warmWhiteSeekBar.getProgress(), false);
    }

    @Override
    public void onColorConfirmed(int r, int g, int b) {
        this.fragment.currentColor = Color.rgb(r, g, b);
        this.fragment.colorWheel.setColor(this.fragment.currentColor);
        this.fragment.rgbView.setColor(this.fragment.currentColor);
        // A brightness of 0..1 becomes the slider's 0..255 range; for example 0.5 rounds 127.5 up
        // to 128.
        this.fragment.lightSeekBar.setProgress(Math.round(ColorMath.brightnessOfRgb(r, g, b) * 255.0f));
        this.fragment.getTabActivity().setColor(this.fragment.currentColor, this.fragment.warmWhiteSeekBar.getProgress(), true);
    }
}
