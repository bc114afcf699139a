/*
 * Abstract time-picker popup: the constructor inflates the layout, binds the picker and gives both
 * buttons one TimePickerClick, showAtLocation opens it full-screen over a dimmed background, and a
 * subclass receives the confirmed time through onTimeSelected. setTime can preselect a time before
 * the popup is shown.
 */
package com.welrerio.wifi.UserControl;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.format.DateFormat;
import android.view.Gravity;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.TimePicker;

import com.ryan.wifi.R;

public abstract class TimePickerPopup extends BasePopup {

    TimePicker timePicker;
    PopupWindow popup;
    /**
     * Field initializers run before the constructor body, so this listener already exists when
     * bindViews attaches it.
     */
    View.OnClickListener clickListener = new TimePickerClick(this);
    public TimePickerPopup(Context context) {
        super(context);
        this.inflateContent(R.layout.pop_picker_time);
        bindViews();
    }

    private void bindViews() {
        TextView btnCancel = (TextView) getContentView().findViewById(R.id.pop_picker_time_btnCancel);
        TextView btnConfirm = (TextView) getContentView().findViewById(R.id.pop_picker_time_btnConfirm);
        timePicker = (TimePicker) getContentView().findViewById(R.id.pop_picker_time_TimePicker);
        // Follows the device's 12/24-hour setting.
        timePicker.setIs24HourView(DateFormat.is24HourFormat(getContext()));
        btnConfirm.setOnClickListener(clickListener);
        btnCancel.setOnClickListener(clickListener);
    }

    public abstract void onTimeSelected(int hourOfDay, int minute);

    @Override
    public void showAtLocation(View anchor) {
        // -1 is MATCH_PARENT for both sizes; popup holds the latest window, which dismissPopup
        // closes.
        this.popup = new PopupWindow(this.getContentView(), -1, -1, true);
        this.popup.setBackgroundDrawable(new ColorDrawable(Color.argb(200, 0, 0, 0)));
        this.popup.setOutsideTouchable(true);
        this.popup.setFocusable(true);
        this.popup.setSoftInputMode(16);

        popup.showAtLocation(anchor, Gravity.CENTER, 0, 0);

    }

    /**
     * Uses the older Integer setters, which take the hour as 0 to 23.
     */
    public void setTime(int hour, int minute) {
        this.timePicker.setCurrentHour(hour);
        this.timePicker.setCurrentMinute(minute);
    }

    public void dismissPopup() {
        if (this.popup != null) {
            this.popup.dismiss();
        }
    }


}
