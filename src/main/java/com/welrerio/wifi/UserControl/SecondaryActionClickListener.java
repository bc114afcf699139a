package com.welrerio.wifi.UserControl;

import android.view.View;

/**
 * Opens the effect list of SymphonyItemEditPopup2.
 */
class SecondaryActionClickListener implements View.OnClickListener {
    final SymphonyItemEditPopup2 This;

    SecondaryActionClickListener(SymphonyItemEditPopup2 symphonyItemEditPopup2) {
        This = symphonyItemEditPopup2;
    }

    @Override
    public void onClick(View view) {
        This.showEffectList();
    }
}
