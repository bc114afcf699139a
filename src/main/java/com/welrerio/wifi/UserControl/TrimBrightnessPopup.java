/*
 * Abstract popup for fine-tuning a red, green and blue value, with one seek bar and one plus/minus
 * button pair per channel. Subclasses implement onColorChanged for live updates and
 * onColorConfirmed for the final value. Dragging a bar reports through the seek listener and a
 * button press through the button listener; both read the package-visible bars and labels held
 * here. The constructor seeds the bars from the given colour, and the window is only created in
 * showAtLocation.
 */
package com.welrerio.wifi.UserControl;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.ImageButton;
import android.widget.PopupWindow;
import android.widget.SeekBar;
import android.widget.TextView;

import com.ryan.wifi.R;

public abstract class TrimBrightnessPopup extends BasePopup
{

    public abstract void onColorChanged(int r, int g, int b);

    public abstract void onColorConfirmed(int r, int g, int b);

    public TrimBrightnessPopup(Context context, int color)
    {
        super(context);
        // Both listeners must exist before initViews, which attaches them to the buttons and bars.
        buttonListener = new TrimBrightnessButtonListener(this);
        seekListener = new TrimBrightnessSeekListener(this);
        inflateContent(R.layout.pop_trim_brightness);
        initViews();
        // Each channel is 0 to 255; for 0xFF3366CC the bars get 51, 102 and 204.
        int r = Color.red(color);
        int g = Color.green(color);
        int b = Color.blue(color);
        // These programmatic changes reach the seek listener with fromUser false, so the labels
        // update but onColorChanged is not called. A bar that already holds its value gets no
        // callback, so its label is not refreshed.
        redSeekBar.setProgress(r);
        greenSeekBar.setProgress(g);
        blueSeekBar.setProgress(b);
    }
    
    @Override
    public void showAtLocation(View parent)
    {
        // A new window is built on each call and kept in popupWindow; its background is black at
        // alpha 200.
        popupWindow = new PopupWindow(getContentView(), -1, -1, true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.argb(200, 0, 0, 0)));
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.setSoftInputMode(16);
        popupWindow.showAtLocation(parent, 17, 0, 0);
    }
    
    private void initViews()
    {
        cancelButton = (TextView)getContentView().findViewById(R.id.pop_trim_brightness_btnCancel);
        confirmButton = (TextView)getContentView().findViewById(R.id.pop_trim_brightness_btnConfirm);
        ImageButton augmentRButton = (ImageButton)getContentView().findViewById(R.id.pop_trim_brightness_btnAugmentR);
        ImageButton augmentGButton = (ImageButton)getContentView().findViewById(R.id.pop_trim_brightness_btnAugmentG);
        ImageButton augmentBButton = (ImageButton)getContentView().findViewById(R.id.pop_trim_brightness_btnAugmentB);
        ImageButton decreaseRButton = (ImageButton)getContentView().findViewById(R.id.pop_trim_brightness_btnDecreaseR);
        ImageButton decreaseGButton = (ImageButton)getContentView().findViewById(R.id.pop_trim_brightness_btnDecreaseG);
        ImageButton decreaseBButton = (ImageButton)getContentView().findViewById(R.id.pop_trim_brightness_btnDecreaseB);
        // One button listener serves all six buttons and tells them apart by view id.
        augmentRButton.setOnClickListener(buttonListener);
        augmentGButton.setOnClickListener(buttonListener);
        augmentBButton.setOnClickListener(buttonListener);
        decreaseRButton.setOnClickListener(buttonListener);
        decreaseGButton.setOnClickListener(buttonListener);
        decreaseBButton.setOnClickListener(buttonListener);
        redValueText = (TextView)getContentView().findViewById(R.id.pop_trim_brightness_tvR);
        greenValueText = (TextView)getContentView().findViewById(R.id.pop_trim_brightness_tvG);
        blueValueText = (TextView)getContentView().findViewById(R.id.pop_trim_brightness_tvB);
        redSeekBar = (SeekBar)getContentView().findViewById(R.id.pop_trim_brightness_seekBarR);
        greenSeekBar = (SeekBar)getContentView().findViewById(R.id.pop_trim_brightness_seekBarG);
        blueSeekBar = (SeekBar)getContentView().findViewById(R.id.pop_trim_brightness_seekBarB);
        // One seek listener serves all three bars and likewise switches on view id.
        redSeekBar.setOnSeekBarChangeListener(seekListener);
        greenSeekBar.setOnSeekBarChangeListener(seekListener);
        blueSeekBar.setOnSeekBarChangeListener(seekListener);
        // Cancel and confirm use separate listener objects from the plus/minus buttons.
        cancelButton.setOnClickListener(new BrightnessPopupDismissClick(this));
        confirmButton.setOnClickListener(new BrightnessConfirmClick(this));
    }

    PopupWindow popupWindow;
    TextView cancelButton;
    TextView confirmButton;
    TextView redValueText;
    TextView greenValueText;
    TextView blueValueText;
    SeekBar redSeekBar;
    SeekBar greenSeekBar;
    SeekBar blueSeekBar;
    android.view.View.OnClickListener buttonListener;
    android.widget.SeekBar.OnSeekBarChangeListener seekListener;
}
