/*
 * Colour picker popup for RgbDiyFragment. Each live change is sent to the device as non-final. On
 * confirm the picked colour becomes the fragment's selected colour: the wheel, preview and
 * brightness bar follow it, and it is sent as final.
 */
package com.welrerio.wifi;

import android.content.Context;
import android.graphics.Color;

import common.graphics.color.ColorMath;

import com.welrerio.wifi.UserControl.TrimBrightnessPopup;

class RgbColorPickerCallback extends TrimBrightnessPopup {
    final RgbDiyFragment host;

    RgbColorPickerCallback(RgbDiyFragment host, Context context, int layoutId) {
        super(context, layoutId);
        this.host = host;
    }

    @Override
    public void onColorConfirmed(int r, int g, int b) {
        host.selectedColor = Color.rgb(r, g, b);
        host.colorWheel.setColor(host.selectedColor);
        host.rgbView.setColor(host.selectedColor);
        // The bar's 0..255 scale comes from the colour's 0..1 brightness. For example, 0.5 gives
        // 128.
        host.lightSeekBar.setProgress(Math.round(ColorMath.getBrightness(r, g, b) * 255));
        host.getTabActivity().setMode(host.selectedColor, true);
    }

    @Override
    public void onColorChanged(int r, int g, int b) {
        // Only a live preview; the fragment's selected colour is left unchanged until confirm.
        host.getTabActivity().setMode(Color.rgb(r, g, b), false);
    }
}
