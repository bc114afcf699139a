/*
 * Copies the secondary popup's chosen effect index, brightness, foreground color and background
 * color into its effectData. It then hands that same object to onConfirm, after first closing the
 * window if one was ever shown.
 */
package com.welrerio.wifi.UserControl;

import android.view.View;

class ApplySecondarySettingsListener implements View.OnClickListener {
    final SymphonyItemEditPopup2 popup;

    ApplySecondarySettingsListener(SymphonyItemEditPopup2 symphonyItemEditPopup2) {
        popup = symphonyItemEditPopup2;
    }

    @Override
    public void onClick(View view) {
        if (popup.popup != null) {
            popup.popup.dismiss();
        }
        popup.effectData.setType(popup.effectIndex);
        popup.effectData.setSpeed(popup.brightness);
        popup.effectData.setForegroundColor(popup.foregroundColor);
        popup.effectData.setBackgroundColor(popup.backgroundColor);
        popup.onConfirm(popup.effectData);
    }
}
