/*
 * Closes the secondary edit popup's window if one exists; it fires no callback and makes no change
 * to the popup's data.
 */
package com.welrerio.wifi.UserControl;

import android.view.View;

class DismissSecondaryPopupListener implements View.OnClickListener {
    final SymphonyItemEditPopup2 popup;

    DismissSecondaryPopupListener(SymphonyItemEditPopup2 symphonyItemEditPopup2) {
        popup = symphonyItemEditPopup2;
    }

    @Override
    public void onClick(View view) {
        if (popup.popup != null) {
            popup.popup.dismiss();
        }
    }
}
