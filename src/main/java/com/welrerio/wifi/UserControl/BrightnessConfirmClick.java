/*
 * Confirm-button listener for a TrimBrightnessPopup: it passes the red, green and blue seek bar
 * progress values to the owner's onColorConfirmed.
 */
package com.welrerio.wifi.UserControl;

import android.view.View;

class BrightnessConfirmClick implements View.OnClickListener {
    final TrimBrightnessPopup owner;
    BrightnessConfirmClick(TrimBrightnessPopup popup) {
        this.owner = popup;
    }
    @Override
    public void onClick(View v) {
        this.owner.onColorConfirmed(this.owner.redSeekBar.getProgress(), this.owner.greenSeekBar.getProgress(), this.owner.blueSeekBar.getProgress());
        // The callback runs before the dismiss, and the dismiss is skipped when the owner has no
        // popup window.
        if(this.owner.popupWindow != null)
            this.owner.popupWindow.dismiss();
    }
}
