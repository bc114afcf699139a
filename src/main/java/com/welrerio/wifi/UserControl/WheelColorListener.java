/*
 * When the colour wheel changes, stores the raw colour in the popup so later brightness changes
 * start from it. It then previews that colour scaled by the brightness bar's current progress,
 * whether or not the change came from the user.
 */
package com.welrerio.wifi.UserControl;

import common.graphics.color.ColorMath;

import com.welrerio.wifi.view.HSVColorWheel;

class WheelColorListener implements HSVColorWheel.ColorChangeListener {
    final RgbwModePopup owner;

    WheelColorListener(RgbwModePopup popup) {
        owner = popup;
    }

    @Override
    public void onColorChanged(int color, boolean fromUser) {
        // 颜色变化
        owner.color = color;
        int newcolor = ColorMath.applyBrightness(color, (float) owner.lightSeekBar.getProgress() / 100.0f);
        owner.applyColor(newcolor);

    }
}
