package com.welrerio.wifi;

import android.view.View;

/**
 * Toggles output 3.
 */
class FlagToggleListener3 implements View.OnClickListener {
    final SwitchPowerFragment outer;

    FlagToggleListener3(SwitchPowerFragment switchPowerFragment) {
        this.outer = switchPowerFragment;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        SwitchPowerFragment switchPowerFragment = outer;
        SwitchPowerFragment.toggleChannel(switchPowerFragment, 3, !switchPowerFragment.power3On);
    }
}
