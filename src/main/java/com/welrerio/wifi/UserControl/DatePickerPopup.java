/*
 * Abstract date-picker popup: the constructor inflates the layout and wires confirm and cancel
 * listeners, showAtLocation opens it full-screen over a dimmed background, and a subclass receives
 * the chosen date through onDateSelected. Both listeners close the popup through dismissPopup, and
 * the confirm listener then reads the picker's fields.
 */
package com.welrerio.wifi.UserControl;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.widget.DatePicker;
import android.widget.PopupWindow;

import com.ryan.wifi.R;

import java.util.Calendar;

public abstract class DatePickerPopup extends BasePopup {

    private PopupWindow popup;
    DatePicker datePicker;

    public DatePickerPopup(Context context) {
        super(context);
        this.inflateContent(R.layout.pop_picker_date);
        bindViews();
    }

    private void bindViews() {
        datePicker = (DatePicker) getContentView().findViewById(R.id.pop_picker_time_DatePicker);
        // Dates before the moment this popup was constructed cannot be picked.
        datePicker.setMinDate(Calendar.getInstance().getTimeInMillis());
        getContentView().findViewById(R.id.pop_picker_time_btnConfirm).setOnClickListener(new DatePickerConfirmClick(this));
        getContentView().findViewById(R.id.pop_picker_time_btnCancel).setOnClickListener(new DatePickerCancelClick(this));
    }

    public abstract void onDateSelected(int year, int month, int day);

    @Override
    public void showAtLocation(View anchor) {
        // -1 for width and height is MATCH_PARENT; a new PopupWindow is made on every call, and
        // popup keeps the latest one.
        this.popup = new PopupWindow(this.getContentView(), -1, -1, true);
        this.popup.setBackgroundDrawable(new ColorDrawable(Color.argb(200, 0, 0, 0)));

        this.popup.setOutsideTouchable(true);
        this.popup.setFocusable(true);
        this.popup.setSoftInputMode(16);
        popup.showAtLocation(anchor, Gravity.CENTER, 0, 0);
    }

    /**
     * A no-op until showAtLocation has run.
     */
    public void dismissPopup() {
        if (this.popup != null) {
            this.popup.dismiss();
        }

    }

}
