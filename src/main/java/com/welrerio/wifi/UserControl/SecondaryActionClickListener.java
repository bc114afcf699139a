/*
 * Opens the secondary popup's effect list through showEffectList when the bound view is clicked.
 */
package com.welrerio.wifi.UserControl;

import android.view.View;

class SecondaryActionClickListener implements View.OnClickListener {
    final SymphonyItemEditPopup2 popup;

    SecondaryActionClickListener(SymphonyItemEditPopup2 symphonyItemEditPopup2) {
        popup = symphonyItemEditPopup2;
    }

    @Override
    public void onClick(View view) {
        popup.showEffectList();
    }
}
