package com.welrerio.wifi.UserControl;

import android.view.View;

/**
 * Writes the edited values into the existing effect data and then redraws with setEffectUi.
 */
class ApplySecondarySettingsListener implements View.OnClickListener {
    final SymphonyItemEditPopup2 This;

    ApplySecondarySettingsListener(SymphonyItemEditPopup2 symphonyItemEditPopup2) {
        This = symphonyItemEditPopup2;
    }

    @Override
    public void onClick(View view) {
        if (This.popup != null) {
            This.popup.dismiss();
        }
        This.effectData.setType(This.effectIndex);
        // Brightness is stored in the speed slot of the effect data.
        This.effectData.setSpeed(This.brightness);
        This.effectData.setForegroundColor(This.foregroundColor);
        This.effectData.setBackgroundColor(This.backgroundColor);
        This.onConfirm(This.effectData);
    }
}
