package com.welrerio.wifi.UserControl;

import android.view.View;

/**
 * Closes the edit popup and reports the item data unchanged, with none of the edited fields
 * written into it.
 */
class DismissPopupClickListener implements View.OnClickListener {
    final SymphonyItemEditPopup This;

    DismissPopupClickListener(SymphonyItemEditPopup symphonyItemEditPopup) {
        This = symphonyItemEditPopup;
    }

    @Override
    public void onClick(View view) {
        if (This.popupWindow != null) {
            This.popupWindow.dismiss();
        }
        This.onItemConfirmed(This.itemData);
    }
}
