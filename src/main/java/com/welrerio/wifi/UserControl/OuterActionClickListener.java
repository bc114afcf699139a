/*
 * Opens the edit popup's picker through showPicker when the bound view is clicked.
 */
package com.welrerio.wifi.UserControl;

import android.view.View;

class OuterActionClickListener implements View.OnClickListener {
    final SymphonyItemEditPopup popup;

    OuterActionClickListener(SymphonyItemEditPopup symphonyItemEditPopup) {
        popup = symphonyItemEditPopup;
    }

    @Override
    public void onClick(View view) {
        popup.showPicker();
    }
}
