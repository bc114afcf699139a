/*
 * Confirm-button listener for DatePickerPopup: it closes the popup, then reports the picker's
 * year, month and day.
 */
package com.welrerio.wifi.UserControl;

import android.view.View;

class DatePickerConfirmClick implements View.OnClickListener {
    final DatePickerPopup owner;

    DatePickerConfirmClick(DatePickerPopup popup) {
        this.owner = popup;
    }

    @Override
    public void onClick(View v) {
        this.owner.dismissPopup();
        // DatePicker.getMonth is zero-based, so January arrives as 0.
        this.owner.onDateSelected(this.owner.datePicker.getYear(), this.owner.datePicker.getMonth(), this.owner.datePicker.getDayOfMonth());
    }
}
