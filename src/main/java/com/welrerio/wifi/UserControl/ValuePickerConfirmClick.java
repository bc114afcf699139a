/*
 * Confirm listener for GroupDeviceAssignPopup: it closes the popup, then passes the adapter's
 * selected devices to onDevicesConfirmed.
 */
package com.welrerio.wifi.UserControl;

import android.view.View;

class ValuePickerConfirmClick implements View.OnClickListener {
    final GroupDeviceAssignPopup owner;
    ValuePickerConfirmClick(GroupDeviceAssignPopup popup) {
        this.owner = popup;
    }
    @Override
    public void onClick(View v) {
        this.owner.dismissPopup();
        this.owner.onDevicesConfirmed(this.owner.adapter.getSelectedDevices());
    }
}
