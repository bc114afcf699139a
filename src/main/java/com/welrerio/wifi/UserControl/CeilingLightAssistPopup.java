/*
 * Shows a full-screen dialog with warm, cool and assist sliders and reports their positions as
 * fractions through the abstract onConfirm that a subclass supplies. The constructor inflates the
 * layout and wires the views, so setSliderValues can be called right after construction, while
 * dismiss has no window to close until showAtLocation has run. Confirm closes the window and then
 * reads the three sliders; cancel only closes it. Mode 2 hides the assist row, though its slider
 * value is still reported.
 */
package com.welrerio.wifi.UserControl;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.SeekBar;
import android.widget.TextView;

import com.ryan.wifi.R;

public abstract class CeilingLightAssistPopup extends BasePopup {
    TextView warmText;
    TextView coolText;
    TextView assistText;
    private SeekBar warmSeekBar;
    private SeekBar coolSeekBar;
    private SeekBar assistSeekBar;
    private LinearLayout assistLayout;
    /**
     * Defaults to 1, but the constructor overwrites it before initViews reads it.
     */
    private int mode = 1;

    /**
     * Stays null until showAtLocation runs; dismiss relies on that null check.
     */
    private PopupWindow popupWindow;

    View.OnClickListener clickListener = v -> {
        if (v.getId() == R.id.pop_mode_seletor_function_btnConfirm) {
            dismiss();
            // Each progress value is divided by 100, so a slider at 75 reports 0.75; the popup is
            // closed before the callback runs.
            onConfirm(warmSeekBar.getProgress() / 100F, coolSeekBar.getProgress() / 100F, assistSeekBar.getProgress() / 100F);
        } else if (v.getId() == R.id.pop_mode_seletor_function_btnCancel) {
            dismiss();
        }
    };

    public CeilingLightAssistPopup(Context context, int mode) {
        super(context);
        this.mode = mode;
        inflateContent(R.layout.pop_ceiling_light_assist);
        initViews();
    }

    private void initViews() {
        warmText = (TextView) getContentView().findViewById(R.id.tv_warm);
        coolText = (TextView) getContentView().findViewById(R.id.tv_cool);
        assistText = (TextView) getContentView().findViewById(R.id.tv_assist);
        warmSeekBar = (SeekBar) getContentView().findViewById(R.id.sb_warm);
        coolSeekBar = (SeekBar) getContentView().findViewById(R.id.sb_cool);
        assistSeekBar = (SeekBar) getContentView().findViewById(R.id.sb_assist);
        assistLayout = (LinearLayout) getContentView().findViewById(R.id.ll_assist);

        View confirmButton = getContentView().findViewById(R.id.pop_mode_seletor_function_btnConfirm);
        View cancelButton = getContentView().findViewById(R.id.pop_mode_seletor_function_btnCancel);
        confirmButton.setOnClickListener(this.clickListener);
        cancelButton.setOnClickListener(this.clickListener);

        // Only mode 2 hides the assist controls; any other value leaves all three rows visible.
        if (this.mode == 2) {

            this.assistLayout.setVisibility(View.GONE);
            this.assistSeekBar.setVisibility(View.GONE);
        }

        // Each slider gets its own listener object, and each of those objects is given this popup.
        this.warmSeekBar.setOnSeekBarChangeListener(new WarmSeekBarListener(this));
        this.coolSeekBar.setOnSeekBarChangeListener(new CoolSeekBarListener(this));
        this.assistSeekBar.setOnSeekBarChangeListener(new AssistSeekBarListener(this));

    }

    public abstract void onConfirm(float f, float f2, float f3);

    /**
     * Sets the positions directly with no scaling, in the same units that onConfirm later divides
     * by 100.
     */
    public void setSliderValues(int i, int i2, int i3) {
        this.warmSeekBar.setProgress(i);
        this.coolSeekBar.setProgress(i2);
        this.assistSeekBar.setProgress(i3);
    }

    @Override
    public void showAtLocation(View view) {
        // A width and height of -1 is MATCH_PARENT, so the dimmed background covers the whole
        // screen; each call builds a new window around the same content view.
        this.popupWindow = new PopupWindow(this.getContentView(), -1, -1, true);
        this.popupWindow.setBackgroundDrawable(new ColorDrawable(Color.argb(200, 0, 0, 0)));
        this.popupWindow.setOutsideTouchable(true);
        this.popupWindow.setFocusable(true);
        // 16 is SOFT_INPUT_ADJUST_RESIZE, and the 17 below is Gravity.CENTER.
        this.popupWindow.setSoftInputMode(16);
        this.popupWindow.showAtLocation(view, 17, 0, 0);
    }

    public void dismiss() {
        if (this.popupWindow != null) {
            this.popupWindow.dismiss();
        }
    }
}
