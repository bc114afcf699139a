/*
 * Routes clicks on the temperature preset slots to the owning TemperatureFragment by view id.
 */
package com.welrerio.wifi;

import android.view.View;

import com.ryan.wifi.R;

/**
 * Maps the five temperature slots to restoreDiyPreset(1) through restoreDiyPreset(5), starting at
 * 1.
 */
class TempClickListener implements View.OnClickListener {

    final TemperatureFragment owner;

    TempClickListener(TemperatureFragment temperatureFragment) {
        this.owner = temperatureFragment;
    }

    @Override
    public void onClick(View v) {
        // Checks run in order and stop at the first match; ids that match no slot are ignored.
        if (v.getId() == R.id.f_temp_layoutfish_cs1) {
            owner.restoreDiyPreset(1);
            return;
        }

        if (v.getId() == R.id.f_temp_layoutfish_cs2) {
            owner.restoreDiyPreset(2);
            return;
        }

        if (v.getId() == R.id.f_temp_layoutfish_cs3) {
            owner.restoreDiyPreset(3);
            return;
        }

        if (v.getId() == R.id.f_temp_layoutfish_cs4) {
            owner.restoreDiyPreset(4);
            return;
        }

        if (v.getId() == R.id.f_temp_layoutfish_cs5) {
            owner.restoreDiyPreset(5);
        }
    }
}
