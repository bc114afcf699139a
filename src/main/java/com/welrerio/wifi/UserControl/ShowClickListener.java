/*
 * Click handler that opens the foreground color picker of the given SymphonyItemEditPopup2; it
 * holds nothing but that popup reference.
 */
package com.welrerio.wifi.UserControl;

import android.view.View;

class ShowClickListener implements View.OnClickListener {
    private final SymphonyItemEditPopup2 symphonyItemEditPopup2;

    ShowClickListener(SymphonyItemEditPopup2 symphonyItemEditPopup2) {

        this.symphonyItemEditPopup2 = symphonyItemEditPopup2;
    }

    @Override
    public void onClick(View v) {
        symphonyItemEditPopup2. showForegroundPicker();
    }
}
