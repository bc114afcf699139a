/*
 * Click listener that forwards each click to the owning action sheet's dismiss method.
 */
package com.welrerio.wifi.UserControl;

import android.view.View;

class CancelClickListener implements View.OnClickListener {
    final ActionSheetPopup owner;

    CancelClickListener(ActionSheetPopup actionSheetPopup) {
        owner = actionSheetPopup;
    }

    @Override
    public void onClick(View view) {
        owner.dismiss();
    }
}
