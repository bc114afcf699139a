/*
 * Shows a full-screen dimmed popup with a single switch and a confirm button, and reports the
 * switch state to the subclass through onConfirm. showWithState presets the switch and builds a
 * new PopupWindow each time. Confirming closes the popup before the callback runs.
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

import com.all.view.SwitchButton;
import com.ryan.wifi.R;

public abstract class CctSelectorPopup extends BasePopup {
    /**
     * Declaring this field here hides the window field inherited from BasePopup, so showWithState
     * and dismiss use only this one.
     */
    private PopupWindow popupWindow;
    private SwitchButton cctSwitch;
    private TextView confirmButton;
    public CctSelectorPopup(Context context) {
        super(context);
        inflateContent(R.layout.pop_cct_able);
        initViews();
    }

    private void initViews() {
        cctSwitch = (SwitchButton) getContentView().findViewById(R.id.sb_cct);
        confirmButton = (TextView) getContentView().findViewById(R.id.btn_confirm);
        confirmButton.setOnClickListener(v -> {
            dismiss();
            onConfirm(cctSwitch.isChecked());
        });
    }

    public abstract void onConfirm(boolean isOpen);
    @Override
    public void showAtLocation(View view) {
        // When no state is given, the switch starts on.
        this.showWithState(view, true);
    }
    public void showWithState(View view, boolean isOpen) {

        this.popupWindow = new PopupWindow(getContentView(), -1, -1, true);

        this.popupWindow.setBackgroundDrawable(new ColorDrawable(Color.argb(200, 0, 0, 0)));

        this.popupWindow.setOutsideTouchable(true);

        this.popupWindow.setFocusable(true);

        this.popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        // The switch is set before showing, so the first frame already shows the requested state.
        cctSwitch.setChecked(isOpen);
        this.popupWindow.showAtLocation(view, Gravity.CENTER, 0, 0);
    }
    public void dismiss() {
        if (this.popupWindow != null) {
            this.popupWindow.dismiss();
        }
    }

}
