/*
 * Abstract popup with two wheels for choosing an hour and a minute; subclasses implement
 * onTimeConfirmed, which the shared click listener calls with the two selected indices. initViews
 * fills each wheel with items whose values equal their indices, so an index and the time it shows
 * are the same number. setSelectedTime relies on this.
 */
package com.welrerio.wifi.UserControl;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.ryan.wifi.R;
import com.welrerio.wifi.view.WheelView.WheelView;

import java.util.ArrayList;

public abstract class HourMinutePickerPopup extends BasePopup
{

    public abstract void onTimeConfirmed(int hour, int minute);

    public HourMinutePickerPopup(Context context)
    {
        super(context);
        // Created before initViews, which attaches it to both buttons.
        buttonListener = new TimePickerClickListener(this);
        inflateContent(R.layout.pop_picker_hour);
        initViews();
    }

    private void initViews()
    {
        hourItems = new ArrayList<>();
        int i = 0;
        // Builds 24 items with values and labels 0 to 23; labels are plain decimal strings, so 5
        // shows as "5", not "05".
        do
        {
            if (i >= 24)
                break;
            ucPopupSymphonySetting.ListItemValue hourItem = new ucPopupSymphonySetting.ListItemValue(i, String.valueOf(i));
            hourItems.add(hourItem);
            i++;
        } while (true);
        minuteItems = new ArrayList<>();
        int j = 0;
        // Same pattern for the 60 minute items, 0 to 59.
        do
        {
            if (j >= 60)
                break;
            ucPopupSymphonySetting.ListItemValue minuteItem = new ucPopupSymphonySetting.ListItemValue(j, String.valueOf(j));
            minuteItems.add(minuteItem);
            j++;
        } while (true);
        TextView cancelButton = (TextView)getContentView().findViewById(R.id.pop_picker_time_btnCancel);
        TextView confirmButton = (TextView)getContentView().findViewById(R.id.pop_picker_time_btnConfirm);
        confirmButton.setOnClickListener(buttonListener);
        cancelButton.setOnClickListener(buttonListener);
        hourWheel = (WheelView)getContentView().findViewById(R.id.wv_hour);
        minuteWheel = (WheelView)getContentView().findViewById(R.id.wv_min);
        // Unselected items use the second content colour, while the focused item and the dividers
        // use the first.
        int normalColor = getContext().getResources().getColor(R.color.ContentTextColor2);
        int focusColor = getContext().getResources().getColor(R.color.ContentTextColor1);
        WheelView.DividerConfig dividerConfig = new WheelView.DividerConfig();
        dividerConfig.setColor(focusColor);
        float textSize = getContext().getResources().getDimension(R.dimen.switch_timer_wheel_text_size);
        hourWheel.setDividerConfig(dividerConfig);
        hourWheel.setTextColor(normalColor, focusColor);
        hourWheel.setOffset(2);
        hourWheel.setTextSize(textSize);
        hourWheel.setCycleDisable(false);
        hourWheel.setItems(hourItems);
        // The wheels start at hour index 0 and minute index 1 until setSelectedTime is called.
        hourWheel.setSelectedIndex(0);
        minuteWheel.setDividerConfig(dividerConfig);
        minuteWheel.setTextColor(normalColor, focusColor);
        minuteWheel.setOffset(2);
        minuteWheel.setTextSize(textSize);
        minuteWheel.setCycleDisable(false);
        minuteWheel.setItems(minuteItems);
        minuteWheel.setSelectedIndex(1);
    }

    /**
     * Takes an hour from 0 to 23 and a minute from 0 to 59 and uses them directly as wheel
     * indices.
     */
    public void setSelectedTime(int hour, int minute)
    {
        hourWheel.setSelectedIndex(hour);
        minuteWheel.setSelectedIndex(minute);
    }

    @Override
    public void showAtLocation(View parent)
    {
        // A new window is built on each call and kept so dismissPopup can close it.
        popupWindow = new PopupWindow(getContentView(), -1, -1, true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.argb(200, 0, 0, 0)));
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.setSoftInputMode(16);
        popupWindow.showAtLocation(parent, 17, 0, 0);
    }

    public void dismissPopup()
    {
    	if(popupWindow != null)
    		popupWindow.dismiss();
    }

    PopupWindow popupWindow;
    WheelView hourWheel;
    WheelView minuteWheel;
    ArrayList<ucPopupSymphonySetting.ListItemValue> hourItems;
    ArrayList<ucPopupSymphonySetting.ListItemValue> minuteItems;
    android.view.View.OnClickListener buttonListener;
}
