/*
 * Handles the wiring popup's cancel button by closing its window if one exists; unlike confirm, it
 * never calls onWiringTypeSelected, so no type is reported.
 */
package com.welrerio.wifi.UserControl;

import android.view.View;

class DismissClickListener implements View.OnClickListener {
    private final WiringTypePopup wiringTypePopup;

    DismissClickListener(WiringTypePopup wiringTypePopup) {

        this.wiringTypePopup = wiringTypePopup;
    }

    @Override
    public void onClick(View v) {
        //关闭菜单
        if (wiringTypePopup.popupWindow != null) {
            wiringTypePopup.popupWindow.dismiss();
        }

    }
}
