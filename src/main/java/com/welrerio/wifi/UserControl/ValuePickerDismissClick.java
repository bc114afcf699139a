/*
 * Second dismiss listener for GroupDeviceAssignPopup; like ValuePickerCloseClick, it only calls
 * dismissPopup and reports nothing.
 */
package com.welrerio.wifi.UserControl;

import android.view.View;

class ValuePickerDismissClick implements View.OnClickListener {
    final GroupDeviceAssignPopup owner;
    ValuePickerDismissClick(GroupDeviceAssignPopup popup) {
        this.owner = popup;
    }
    @Override
    public void onClick(View v) {
        this.owner.dismissPopup();
    }
}
