/*
 * On click, turns the fragment's cool color wheel to angle 180, then updates its preview and sends
 * brightness, both at 1.0.
 */
package com.welrerio.wifi;

import android.view.View;

class AngleFullClickListener implements View.OnClickListener {
    final FragmentWarm fragment;


    AngleFullClickListener(FragmentWarm fragmentWarm) {
        this.fragment = fragmentWarm;
    }

    @Override
    public void onClick(View v) {
        this.fragment.coolColorWheel.setAngle(180);
        this.fragment.updatePreview(1.0F);
        this.fragment.sendBrightness(1.0F, true);
    }

}
