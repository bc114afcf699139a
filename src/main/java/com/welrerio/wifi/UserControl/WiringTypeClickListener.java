/*
 * Shared click handler for the wiring popup's five rows and five radio buttons. A row and its own
 * radio button lead to the same choice: the other four buttons are unchecked, the matching one is
 * checked and WiringTypePopup.wiringType is set to that row's number, 1 to 5. Clicks from views
 * with any other id change nothing.
 */
package com.welrerio.wifi.UserControl;

import android.view.View;

import com.ryan.wifi.R;

class WiringTypeClickListener implements View.OnClickListener {
    private final WiringTypePopup wiringTypePopup;

    WiringTypeClickListener(WiringTypePopup wiringTypePopup) {

        this.wiringTypePopup = wiringTypePopup;
    }

    @Override
    public void onClick(View v) {
        // 设置选中项
        if (v.getId() == R.id.pop_wiring_type_itemView1 || v.getId() == R.id.pop_wiring_type_radioButton1) {
            // Radio states are set by hand in both directions, so the check mark and wiringType
            // stay paired; e.g. tapping row 1 or its button leaves only button 1 checked and
            // wiringType at 1.
            wiringTypePopup.setRadioChecked(false, wiringTypePopup.radioButton2, wiringTypePopup.radioButton3, wiringTypePopup.radioButton4, wiringTypePopup.radioButton5);
            wiringTypePopup.setRadioChecked(true, wiringTypePopup.radioButton1);
            wiringTypePopup.wiringType = 1;
        } else if (v.getId() == R.id.pop_wiring_type_itemView2 || v.getId() == R.id.pop_wiring_type_radioButton2) {
            wiringTypePopup.setRadioChecked(false, wiringTypePopup.radioButton1, wiringTypePopup.radioButton3, wiringTypePopup.radioButton4, wiringTypePopup.radioButton5);
            wiringTypePopup.setRadioChecked(true, wiringTypePopup.radioButton2);
            wiringTypePopup.wiringType = 2;
        } else if (v.getId() == R.id.pop_wiring_type_itemView3 || v.getId() == R.id.pop_wiring_type_radioButton3) {
            // Each branch lists the other four buttons, only in a different order; the order has
            // no effect because all of them receive false.
            wiringTypePopup.setRadioChecked(false, wiringTypePopup.radioButton2, wiringTypePopup.radioButton1, wiringTypePopup.radioButton4, wiringTypePopup.radioButton5);
            wiringTypePopup.setRadioChecked(true, wiringTypePopup.radioButton3);
            wiringTypePopup.wiringType = 3;
        } else if (v.getId() == R.id.pop_wiring_type_itemView4 || v.getId() == R.id.pop_wiring_type_radioButton4) {
            wiringTypePopup.setRadioChecked(false, wiringTypePopup.radioButton2, wiringTypePopup.radioButton3, wiringTypePopup.radioButton1, wiringTypePopup.radioButton5);
            wiringTypePopup.setRadioChecked(true, wiringTypePopup.radioButton4);
            wiringTypePopup.wiringType = 4;
        } else if (v.getId() == R.id.pop_wiring_type_itemView5 || v.getId() == R.id.pop_wiring_type_radioButton5) {
            wiringTypePopup.setRadioChecked(false, wiringTypePopup.radioButton2, wiringTypePopup.radioButton3, wiringTypePopup.radioButton4, wiringTypePopup.radioButton1);
            wiringTypePopup.setRadioChecked(true, wiringTypePopup.radioButton5);
            wiringTypePopup.wiringType = 5;
        }
    }
}
