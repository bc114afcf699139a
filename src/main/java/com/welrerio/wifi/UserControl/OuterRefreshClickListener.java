/*
 * Opens the edit popup's background color picker through showBackgroundPicker when the bound view
 * is clicked.
 */
package com.welrerio.wifi.UserControl;

import android.view.View;

class OuterRefreshClickListener implements View.OnClickListener {
    final SymphonyItemEditPopup popup;

    OuterRefreshClickListener(SymphonyItemEditPopup symphonyItemEditPopup) {
        popup = symphonyItemEditPopup;
    }

    @Override
    public void onClick(View view) {
        popup.showBackgroundPicker();
    }
}
