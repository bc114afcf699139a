/*
 * On click, turns the fragment's cool color wheel to angle 0, then updates its preview and sends
 * brightness, both at 0.
 */
package com.welrerio.wifi;

import android.view.View;

class AngleZeroClickListener implements View.OnClickListener {
    final FragmentWarm fragment;


    AngleZeroClickListener(FragmentWarm fragmentWarm) {
        this.fragment = fragmentWarm;
    }

    @Override
    public void onClick(View v) {
        this.fragment.coolColorWheel.setAngle(0);
        this.fragment.updatePreview(0.0F);
        this.fragment.sendBrightness(0.0F, true);
    }

}
