/*
 * Click listener that toggles channel 4 of a SwitchPowerFragment by passing toggleChannel the
 * opposite of the fragment's current power4On flag.
 */
package com.welrerio.wifi;

import android.view.View;

class FlagToggleListener4 implements View.OnClickListener {
    final SwitchPowerFragment outer;

    FlagToggleListener4(SwitchPowerFragment switchPowerFragment) {
        this.outer = switchPowerFragment;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        SwitchPowerFragment.toggleChannel(outer, 4, !outer.power4On);
    }
}
