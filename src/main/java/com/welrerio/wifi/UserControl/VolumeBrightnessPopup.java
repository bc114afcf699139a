/*
 * Shows a full-screen dialog with brightness and volume sliders, each paired with a percent label.
 * A subclass supplies onConfirm, which receives both slider positions when confirm is pressed. It
 * also supplies onSeek, which the seek listener calls while the user drags the brightness slider.
 * The constructor inflates the layout and attaches the listeners, so setSliderValues works right
 * after construction, while dismiss has nothing to close until showAtLocation has run.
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

public abstract class VolumeBrightnessPopup extends BasePopup {
    SeekBar brightnessSeekBar;
    SeekBar volumeSeekBar;
    TextView brightnessText;
    TextView volumeText;
    private PopupWindow popupWindow;


    /**
     * Field initializers run after the super constructor and before the constructor body, so both
     * listeners already exist when initViews attaches them.
     */
    View.OnClickListener clickListener = new VolumeBrightnessClickListener(this);

    /**
     * One listener serves both sliders and tells them apart by view id.
     */
    SeekBar.OnSeekBarChangeListener seekListener = new VolumeBrightnessSeekListener(this);

    public VolumeBrightnessPopup(Context context) {
        super(context);
        inflateContent(R.layout.pop_change_volume_brightness);
        initViews();
    }

    private void initViews() {
        this.brightnessSeekBar = (SeekBar) this.getContentView().findViewById(R.id.pop_change_volume_brightness_sekBrightness);
        this.volumeSeekBar = (SeekBar) this.getContentView().findViewById(R.id.pop_change_volume_brightness_sekVolume);
        this.brightnessText = (TextView) this.getContentView().findViewById(R.id.pop_change_volume_brightness_tvBrightness);
        this.volumeText = (TextView) this.getContentView().findViewById(R.id.pop_change_volume_brightness_tvVolume);
        TextView cancelButton = (TextView) this.getContentView().findViewById(R.id.pop_change_volume_brightness_btnCancel);
        TextView confirmButton = (TextView) this.getContentView().findViewById(R.id.pop_change_volume_brightness_btnConfirm);
        confirmButton.setOnClickListener(this.clickListener);
        cancelButton.setOnClickListener(this.clickListener);
        this.brightnessSeekBar.setOnSeekBarChangeListener(this.seekListener);
        this.volumeSeekBar.setOnSeekBarChangeListener(this.seekListener);
    }

    public abstract void onConfirm(int i, int i2);

    public abstract void onSeek(int i, boolean z);

    @Override
    public void showAtLocation(View view) {
        // A width and height of -1 is MATCH_PARENT, 16 is SOFT_INPUT_ADJUST_RESIZE and 17 is
        // Gravity.CENTER, so the dimmed window fills the screen with the content centered.
        this.popupWindow = new PopupWindow(this.getContentView(), -1, -1, true);
        this.popupWindow.setBackgroundDrawable(new ColorDrawable(Color.argb(200, 0, 0, 0)));
        this.popupWindow.setOutsideTouchable(true);
        this.popupWindow.setFocusable(true);
        this.popupWindow.setSoftInputMode(16);
        this.popupWindow.showAtLocation(view, 17, 0, 0);
    }

    /**
     * Progress set here does not count as user input, so the labels update but onSeek is not
     * called.
     */
    public void setSliderValues(int i, int i2) {
        this.brightnessSeekBar.setProgress(i);
        this.volumeSeekBar.setProgress(i2);
    }

    public void dismiss() {
        if (this.popupWindow != null) {
            this.popupWindow.dismiss();
        }
    }
}
