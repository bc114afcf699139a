/*
 * Cancel-button listener for DatePickerPopup that closes the popup without calling onDateSelected.
 */
package com.welrerio.wifi.UserControl;

import android.view.View;

class DatePickerCancelClick implements View.OnClickListener {
    final DatePickerPopup owner;
    DatePickerCancelClick(DatePickerPopup popup) {
        this.owner = popup;
    }
    @Override
    public void onClick(View v) {
        this.owner.dismissPopup();
    }
}
