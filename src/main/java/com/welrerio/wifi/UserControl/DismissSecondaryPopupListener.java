package com.welrerio.wifi.UserControl;

import android.view.View;

/**
 * Closes the secondary popup without saving; it does nothing if no popup exists.
 */
class DismissSecondaryPopupListener implements View.OnClickListener {
    final SymphonyItemEditPopup2 This;

    DismissSecondaryPopupListener(SymphonyItemEditPopup2 symphonyItemEditPopup2) {
        This = symphonyItemEditPopup2;
    }

    @Override
    public void onClick(View view) {
        if (This.popup != null) {
            This.popup.dismiss();
        }
    }
}
