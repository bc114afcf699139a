/*
 * Handles the time picker's buttons. Confirm closes the popup and then reports the hour and minute
 * wheel indices, cancel only closes it, and other view ids do nothing.
 */
package com.welrerio.wifi.UserControl;

import android.view.View;

import com.ryan.wifi.R;

class TimePickerClickListener
    implements android.view.View.OnClickListener
{

    TimePickerClickListener(HourMinutePickerPopup timepickerpopup2)
    {
        popup = timepickerpopup2;
    }

	@Override
    public void onClick(View view)
    {
        if(view.getId() == R.id.pop_picker_time_btnConfirm)
        {
            popup.dismissPopup();
            // The indices equal the hour and minute values because the popup fills each wheel
            // starting at 0.
            popup.onTimeConfirmed(popup.hourWheel.getSelectedIndex(), popup.minuteWheel.getSelectedIndex());
            return;
        }
        if(view.getId() == R.id.pop_picker_time_btnCancel)
        {
            popup.dismissPopup();
            return;
        } else
        {
            return;
        }
    }

    final HourMinutePickerPopup popup;
}
