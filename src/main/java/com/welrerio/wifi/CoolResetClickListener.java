/*
 * Black button: puts the wheel at angle 0, shows 0% in the preview and sends brightness 0 with the
 * apply flag set.
 */
package com.welrerio.wifi;

import android.view.View;

class CoolResetClickListener implements View.OnClickListener {
    final CoolFragment fragment;

    CoolResetClickListener(CoolFragment coolWhite) {
        this.fragment = coolWhite;
    }

    @Override
    public void onClick(View view) {
        this.fragment.brightnessWheel.setAngle(0);
        this.fragment.applyBrightnessPreview(0.0f);
        this.fragment.setBrightness(0.0f, true);
    }
}
