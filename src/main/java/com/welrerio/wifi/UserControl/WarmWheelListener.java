package com.welrerio.wifi.UserControl;

import android.graphics.Color;

import common.graphics.color.ColorMath;

import com.welrerio.wifi.view.HSVBrightnessWheel;

/**
 * Turns wheel angles into a brightness from 0 to 1, stores it on the panel, and refreshes the
 * panel's yellow-based preview color and its percentage label.
 */
class WarmWheelListener implements HSVBrightnessWheel.BrightnessChangeListener {

    final WarmModeSelectorPopup panel;

    WarmWheelListener(WarmModeSelectorPopup panel) {
        this.panel = panel;
    }

    @Override
    public void onBrightnessChanged(int degree, boolean isActionUp) {
        //进行最大角度值控制
        if (degree > 180)
            degree = 180 - (degree - 180);
        // Angles above 180 fold back first, so 270 becomes 90, which gives 0.5 and is shown as 50%
        // after the int cast.
        float brightness = (float) degree / (float) 180;

        this.panel.brightness = brightness;

        //取暖色
        int color = ColorMath.applyBrightness(Color.YELLOW, this.panel.brightness);
        this.panel.colorPreview.setBackgroundColor(color);
        this.panel.lightValueText.setText(String.valueOf((int) (this.panel.brightness * 100)) + "%");
    }
}
