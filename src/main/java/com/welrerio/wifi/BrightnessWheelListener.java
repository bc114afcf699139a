/*
 * Turns the brightness wheel's angle into a 0..1 brightness and passes it to
 * CoolFragment.setBrightness, with fromUser as the apply flag; only changes not made by the user
 * also refresh the preview.
 */
package com.welrerio.wifi;

import com.welrerio.wifi.view.HSVBrightnessWheel;

class BrightnessWheelListener implements HSVBrightnessWheel.BrightnessChangeListener {
    final CoolFragment fragment;

    BrightnessWheelListener(CoolFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onBrightnessChanged(int value, boolean fromUser) {
        float wheelAngle;
        // angles past 180 are mirrored back, so both halves of the wheel cover 0..180
        if (value > 180) {
            wheelAngle = (float) (180 - (value - 180));
        } else {
            wheelAngle = (float) value;
        }
        // Example: 270 mirrors to 90 and gives 0.5, 180 gives 1.0, and 0 or 360 give 0.
        float alpha = wheelAngle / 180.0f;
        this.fragment.setBrightness(alpha, fromUser);
        if (!fromUser) {
            this.fragment.applyBrightnessPreview(alpha);
        }
    }
}
