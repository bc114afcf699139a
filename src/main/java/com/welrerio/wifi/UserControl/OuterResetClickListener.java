/*
 * Opens the edit popup's foreground color picker through showForegroundPicker when the bound view
 * is clicked.
 */
package com.welrerio.wifi.UserControl;

import android.view.View;

class OuterResetClickListener implements View.OnClickListener {
    final SymphonyItemEditPopup popup;

    OuterResetClickListener(SymphonyItemEditPopup symphonyItemEditPopup) {
        popup = symphonyItemEditPopup;
    }

    @Override
    public void onClick(View view) {
        popup.showForegroundPicker();
    }
}
