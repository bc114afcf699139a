/*
 * Turns a brightness wheel angle into a 0..1 brightness, then updates the owner's preview and
 * sends the value to the device.
 */
package com.welrerio.wifi;

import com.welrerio.wifi.view.HSVBrightnessWheel;

class BrightnessWheelCallback implements HSVBrightnessWheel.BrightnessChangeListener {

    final FragmentWarm owner;

    BrightnessWheelCallback(FragmentWarm owner) {
        this.owner = owner;
    }

    @Override
    public void onBrightnessChanged(int curAngle, boolean fromUser) {
        // Angles past 180 are folded back, so the wheel peaks halfway round. For example, 270
        // becomes 90 and gives 0.5.
        if (curAngle > 180) {
            curAngle = 180 - (curAngle - 180);
        }
        float curBrightney = (float) curAngle / 180;

        owner.updatePreview(curBrightney);

        owner.sendBrightness(curBrightney, fromUser);
    }
}
