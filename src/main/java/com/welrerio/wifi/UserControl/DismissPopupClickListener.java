/*
 * Closes the edit popup's window, if one exists, and passes its itemData to onItemConfirmed
 * without first writing the edited type, speed or colors into it.
 */
package com.welrerio.wifi.UserControl;

import android.view.View;

class DismissPopupClickListener implements View.OnClickListener {
    final SymphonyItemEditPopup popup;

    DismissPopupClickListener(SymphonyItemEditPopup symphonyItemEditPopup) {
        popup = symphonyItemEditPopup;
    }

    @Override
    public void onClick(View view) {
        if (popup.popupWindow != null) {
            popup.popupWindow.dismiss();
        }
        popup.onItemConfirmed(popup.itemData);
    }
}
