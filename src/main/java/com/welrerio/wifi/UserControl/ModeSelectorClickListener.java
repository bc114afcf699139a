/*
 * Handles both buttons of WarmModeSelectorPopup by view id. Confirm closes the panel and then
 * passes its current brightness to onBrightnessConfirmed, cancel only closes the panel, and any
 * other id is ignored.
 */
package com.welrerio.wifi.UserControl;

import android.view.View;

import com.ryan.wifi.R;

class ModeSelectorClickListener implements View.OnClickListener {

    final WarmModeSelectorPopup panel;

    ModeSelectorClickListener(WarmModeSelectorPopup panel) {
        this.panel = panel;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.pop_mode_seletor_warm_btnConfirm) {
            this.panel.dismiss();
            this.panel.onBrightnessConfirmed(this.panel.brightness);
        } else {
            if (v.getId() == R.id.pop_mode_seletor_warm_btnCancel)
                this.panel.dismiss();
        }

    }
}
