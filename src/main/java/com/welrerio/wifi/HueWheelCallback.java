/*
 * Takes a new hue from the colour wheel and sends it to the device at the seek bar's current
 * brightness.
 */
package com.welrerio.wifi;

import common.graphics.color.ColorMath;

import com.welrerio.wifi.view.HSVColorWheel;

class HueWheelCallback implements HSVColorWheel.ColorChangeListener {
    final RgbDiyFragment owner;

    HueWheelCallback(RgbDiyFragment eg) {
        this.owner = eg;
    }

    @Override
    public void onColorChanged(int hue, boolean fromUser) {
        // Stored so later brightness changes are applied to this hue.
        owner.selectedColor = hue;
        int color1 = ColorMath.applyBrightness(hue, owner.lightSeekBar.getProgress() / 255f);
        owner.rgbView.setColor(color1);
        owner.self.getTabActivity().setMode(color1, fromUser);
    }
}
