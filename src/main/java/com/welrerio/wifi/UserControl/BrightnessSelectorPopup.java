/*
 * Abstract popup for picking a brightness level with one seek bar. Subclasses supply
 * onBrightnessConfirmed, which receives the bar's raw progress when confirm is pressed. The
 * constructor creates the two listeners, inflates the layout and then wires the listeners to the
 * views. The window itself only exists once showAtLocation has run.
 */
package com.welrerio.wifi.UserControl;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.SeekBar;
import android.widget.TextView;

import com.ryan.wifi.R;

public abstract class BrightnessSelectorPopup extends BasePopup
{

    public abstract void onBrightnessConfirmed(int i);

    public BrightnessSelectorPopup(Context context)
    {
        super(context);
        // Both listeners are built before initViews because initViews attaches these fields;
        // reversing the order would attach null listeners.
        buttonListener = new BrightnessSelectorClickListener(this);
        seekListener = new BrightnessSeekListener(this);
        inflateContent(R.layout.pop_mode_seletor_brightness);
        initViews();
    }

    private void initViews()
    {
        lightSeekBar = (SeekBar)getContentView().findViewById(R.id.pop_mode_seletor_brightness_seekBarLight);
        lightValueText = (TextView)getContentView().findViewById(R.id.pop_mode_seletor_brightness_tvLightValue);
        TextView cancelButton = (TextView)getContentView().findViewById(R.id.pop_mode_seletor_brightness_btnCancel);
        TextView confirmButton = (TextView)getContentView().findViewById(R.id.pop_mode_seletor_brightness_btnConfirm);
        confirmButton.setOnClickListener(buttonListener);
        cancelButton.setOnClickListener(buttonListener);
        lightSeekBar.setOnSeekBarChangeListener(seekListener);
    }

    public void dismissPopup()
    {
        // Before the first showAtLocation the window is null, so dismissing is then a no-op.
        if(popupWindow != null)
        	popupWindow.dismiss();
    }
    
    @Override
    public void showAtLocation(View parent)
    {
        // Each call builds a fresh window around the same content view and keeps it in popupWindow
        // for dismissPopup to close; the background is black at alpha 200 of 255.
        popupWindow = new PopupWindow(getContentView(), -1, -1, true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.argb(200, 0, 0, 0)));
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.setSoftInputMode(16);
        popupWindow.showAtLocation(parent, 17, 0, 0);
    }

    PopupWindow popupWindow;
    SeekBar lightSeekBar;
    TextView lightValueText;
    android.view.View.OnClickListener buttonListener;
    android.widget.SeekBar.OnSeekBarChangeListener seekListener;
}
