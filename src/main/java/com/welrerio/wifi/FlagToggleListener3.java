/*
 * Click listener that toggles channel 3 of a SwitchPowerFragment by passing toggleChannel the
 * opposite of the fragment's current power3On flag.
 */
package com.welrerio.wifi;

import android.view.View;

class FlagToggleListener3 implements View.OnClickListener {
    final SwitchPowerFragment outer;

    FlagToggleListener3(SwitchPowerFragment switchPowerFragment) {
        this.outer = switchPowerFragment;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        SwitchPowerFragment.toggleChannel(outer, 3, !outer.power3On);
    }
}
