/*
 * Shared listener for both TimePickerPopup buttons, told apart by view id: confirm closes the
 * popup and reports hour and minute, and cancel only closes it.
 */
package com.welrerio.wifi.UserControl;

import android.view.View;

import com.ryan.wifi.R;

class TimePickerClick  implements View.OnClickListener {
    final TimePickerPopup owner;
    TimePickerClick(TimePickerPopup popup) {
        this.owner = popup;
    }
    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.pop_picker_time_btnConfirm) {
            this.owner.dismissPopup();
            // getCurrentHour is 0 to 23 even in the 12-hour view.
            this.owner.onTimeSelected(this.owner.timePicker.getCurrentHour(), this.owner.timePicker.getCurrentMinute());
        } else if (view.getId() == R.id.pop_picker_time_btnCancel) {
            this.owner.dismissPopup();
        }
    }
}
