/*
 * Shows a full-screen dimmed popup with a brightness wheel, a color preview and a percentage
 * label, and hands the chosen brightness to the subclass through onBrightnessConfirmed.
 * WarmWheelListener writes the brightness, the preview color and the label as the wheel turns,
 * which is why those fields are package-private. ModeSelectorClickListener reads brightness when
 * confirm is pressed. The instance keeps its last brightness across shows, because nothing here
 * resets it.
 */
package com.welrerio.wifi.UserControl;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.ryan.wifi.R;
import com.welrerio.wifi.view.BorderTextView;
import com.welrerio.wifi.view.HSVBrightnessWheel;

public abstract class WarmModeSelectorPopup extends BasePopup {

    private PopupWindow popupWindow;

    private HSVBrightnessWheel colorWheel;
    BorderTextView colorPreview;
    TextView lightValueText;
    /**
     * Starts at full brightness. Under WarmWheelListener's mapping this matches the wheel's
     * initial angle of 180, so confirming without touching the wheel reports 1.0.
     */
    float brightness = 1.0F;

    /**
     * One listener serves both buttons and tells them apart by view id.
     */
    View.OnClickListener clickListener = new ModeSelectorClickListener(this);

    public WarmModeSelectorPopup(Context context) {
        super(context);

        inflateContent(R.layout.pop_mode_seletor_warm);

        initViews();
    }

    private void initViews() {
        this.colorWheel = (HSVBrightnessWheel) this.getContentView().findViewById(R.id.pop_mode_seletor_warm_hSVCoolColor);
        this.colorPreview = (BorderTextView) this.getContentView().findViewById(R.id.pop_mode_seletor_warm_tvColorPrivew);

        lightValueText = (TextView) this.getContentView().findViewById(R.id.pop_mode_seletor_warm_tvLightValue);

        TextView cancelButton = (TextView) this.getContentView().findViewById(R.id.pop_mode_seletor_warm_btnCancel);
        TextView confirmButton = (TextView) this.getContentView().findViewById(R.id.pop_mode_seletor_warm_btnConfirm);

        confirmButton.setOnClickListener(this.clickListener);

        cancelButton.setOnClickListener(this.clickListener);
        this.colorWheel.setAngle(180);
        this.colorWheel.setListener(new WarmWheelListener(this));
    }

    public abstract void onBrightnessConfirmed(float brightness);


    @Override
    public void showAtLocation(View view) {
        // -1 makes the popup fill the window in both dimensions. A new PopupWindow replaces the
        // field on each call.
        this.popupWindow = new PopupWindow(getContentView(), -1, -1, true);

        this.popupWindow.setBackgroundDrawable(new ColorDrawable(Color.argb(200, 0, 0, 0)));

        this.popupWindow.setOutsideTouchable(true);

        this.popupWindow.setFocusable(true);

        this.popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        this.popupWindow.showAtLocation(view, Gravity.CENTER, 0, 0);
    }

    public void dismiss() {
        if (this.popupWindow != null) {
            this.popupWindow.dismiss();
        }
    }


}
