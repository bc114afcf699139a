/*
 * Cancel-button listener for ElectrifySettingPopup that closes the popup without calling
 * onConfirm, so no channel states are reported.
 */
package com.welrerio.wifi.UserControl;

import android.view.View;

class ElectrifyCancelClick implements View.OnClickListener {
    final ElectrifySettingPopup owner;
    ElectrifyCancelClick(ElectrifySettingPopup popup) {
        this.owner = popup;
    }
    @Override
    public void onClick(View v) {
        this.owner.dismissPopup();
    }
}
