/*
 * Warm button: puts the wheel at 180, which BrightnessWheelListener maps to full brightness, shows
 * 100% and sends level 255 with apply set.
 */
package com.welrerio.wifi;

import android.view.View;

class CoolWarmClickListener implements View.OnClickListener {
    final CoolFragment fragment;

    CoolWarmClickListener(CoolFragment coolWhite) {
        this.fragment = coolWhite;
    }

    @Override
    public void onClick(View view) {
        this.fragment.brightnessWheel.setAngle(180);
        this.fragment.applyBrightnessPreview(1.0f);
        this.fragment.setBrightness(1.0f, true);
    }
}
