package com.welrerio.wifi;

import android.view.View;

/**
 * Toggles output 2 of the switch.
 */
class FlagToggleListener2 implements View.OnClickListener {
    final SwitchPowerFragment outer;

    FlagToggleListener2(SwitchPowerFragment switchPowerFragment) {
        this.outer = switchPowerFragment;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        // Sends channel 2 together with the opposite of its current power flag.
        // Reads and flips power2On.
        SwitchPowerFragment.toggleChannel(outer, 2, !outer.power2On);
    }
}
