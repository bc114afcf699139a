package com.welrerio.wifi;

import android.view.View;

import com.ryan.wifi.R;

/**
 * Maps the five temperature slots to setColor(1) through setColor(5), starting at 1.
 */
class TempClickListener implements View.OnClickListener {

    final TemperatureFragment owner;

    TempClickListener(TemperatureFragment temperatureFragment) {
        this.owner = temperatureFragment;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.f_temp_layoutfish_cs1) {
            owner.setColor(1);
            return;
        }

        if (v.getId() == R.id.f_temp_layoutfish_cs2) {
            owner.setColor(2);
            return;
        }

        if (v.getId() == R.id.f_temp_layoutfish_cs3) {
            owner.setColor(3);
            return;
        }

        if (v.getId() == R.id.f_temp_layoutfish_cs4) {
            owner.setColor(4);
            return;
        }

        // Other views are ignored.
        if (v.getId() == R.id.f_temp_layoutfish_cs5) {
            owner.setColor(5);
        }
    }
}
