/*
 * Color picker popup that passes picked colors back into an RgbwFragment's fields, widgets and tab
 * activity.
 */
package com.welrerio.wifi;

import android.content.Context;
import android.graphics.Color;

import common.graphics.color.ColorMath;

import com.welrerio.wifi.UserControl.TrimBrightnessPopup;

class ColorPickerCallback extends TrimBrightnessPopup {
    final RgbwFragment owner;

    ColorPickerCallback(RgbwFragment owner, Context context, int style) {
        super(context, style);
        this.owner = owner;
    }

    /**
     * A confirmed color updates all of the owner's widgets and sends setMode with true. For
     * example, if getBrightness returns 0.5, the seek bar gets Math.round(127.5) = 128.
     */
    @Override
    public void onColorConfirmed(int r, int g, int b) {
        this.owner.currentColor = Color.rgb(r, g, b);
        this.owner.hsvWheel.setColor(this.owner.currentColor);
        this.owner.rgbView.setColor(this.owner.currentColor);
        this.owner.lightSeekBar.setProgress(Math.round(ColorMath.getBrightness(r, g, b) * 255.0f));
        this.owner.getTabActivity().setMode(this.owner.currentColor, true);
    }

    @Override
    public void onColorChanged(int r, int g, int b) {
        this.owner.currentColor = Color.rgb(r, g, b);
        this.owner.getTabActivity().setMode(this.owner.currentColor, false);
    }
}
