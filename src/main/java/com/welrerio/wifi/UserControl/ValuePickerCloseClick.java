/*
 * Close-button listener for GroupDeviceAssignPopup that shuts the popup without reporting a device
 * selection.
 */
package com.welrerio.wifi.UserControl;

import android.view.View;

class ValuePickerCloseClick implements View.OnClickListener {
    final GroupDeviceAssignPopup owner;
    ValuePickerCloseClick(GroupDeviceAssignPopup popup) {
        this.owner = popup;
    }
    @Override
    public void onClick(View v) {
        this.owner.dismissPopup();
    }
}
