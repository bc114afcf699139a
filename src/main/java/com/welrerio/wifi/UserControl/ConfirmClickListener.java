/*
 * Handles the wiring popup's confirm button: it closes the window if one was created, then reports
 * the currently held wiring type to the popup's onWiringTypeSelected callback.
 */
package com.welrerio.wifi.UserControl;

import android.view.View;

class ConfirmClickListener implements View.OnClickListener {
    private final WiringTypePopup wiringTypePopup;

    ConfirmClickListener(WiringTypePopup wiringTypePopup) {

        this.wiringTypePopup = wiringTypePopup;
    }

    @Override
    public void onClick(View v) {
        if (wiringTypePopup.popupWindow != null) {
            wiringTypePopup.popupWindow.dismiss();
        }
        wiringTypePopup.onWiringTypeSelected(wiringTypePopup.wiringType);
    }
}
