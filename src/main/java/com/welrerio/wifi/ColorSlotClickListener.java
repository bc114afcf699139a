/*
 * Routes taps on the five color-slot layouts of the CCT temperature fragment to one fragment
 * helper, passing slot number 1 to 5.
 */
package com.welrerio.wifi;

import android.view.View;

import com.ryan.wifi.R;

class ColorSlotClickListener implements View.OnClickListener {
    final CctTemperatureFragment fragment;

    ColorSlotClickListener(CctTemperatureFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // Each layout id maps to its own slot number. A view with any other id is ignored, so
        // attaching this listener to further views does nothing for them.
        if (v.getId() == R.id.f_cct_temp_layoutfish_cs1) {
            CctTemperatureFragment.access$4000(this.fragment, 1);
        } else if (v.getId() == R.id.f_cct_temp_layoutfish_cs2) {
            CctTemperatureFragment.access$4000(this.fragment, 2);
        } else if (v.getId() == R.id.f_cct_temp_layoutfish_cs3) {
            CctTemperatureFragment.access$4000(this.fragment, 3);
        } else if (v.getId() == R.id.f_cct_temp_layoutfish_cs4) {
            CctTemperatureFragment.access$4000(this.fragment, 4);
        } else if (v.getId() == R.id.f_cct_temp_layoutfish_cs5) {
            CctTemperatureFragment.access$4000(this.fragment, 5);
        }
    }
}
