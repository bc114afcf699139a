package com.welrerio.wifi.UserControl;

import android.view.View;

/**
 * Opens the effect picker of the edit popup.
 */
class OuterActionClickListener implements View.OnClickListener {
    final SymphonyItemEditPopup This;

    OuterActionClickListener(SymphonyItemEditPopup symphonyItemEditPopup) {
        This = symphonyItemEditPopup;
    }

    @Override
    public void onClick(View view) {
        This.showPicker();
    }
}
