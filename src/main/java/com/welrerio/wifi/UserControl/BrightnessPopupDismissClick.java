/*
 * Click listener that closes the owning TrimBrightnessPopup's window without reporting any color;
 * a null window makes it a no-op.
 */
package com.welrerio.wifi.UserControl;

import android.view.View;

class BrightnessPopupDismissClick implements View.OnClickListener {
    final TrimBrightnessPopup owner;
    BrightnessPopupDismissClick(TrimBrightnessPopup popup) {
        this.owner = popup;
    }
    @Override
    public void onClick(View v) {
        if(this.owner.popupWindow != null)
            this.owner.popupWindow.dismiss();
    }
}
