/*
 * Builds a SymphonyStep from the secondary popup's effect index, brightness and colors and sends
 * it to onPreview without closing the popup.
 */
package com.welrerio.wifi.UserControl;

import android.view.View;

import com.welrerio.wifi.Data.model.SymphonyStep;

class SaveSecondaryEffectClickListener implements View.OnClickListener {
    final SymphonyItemEditPopup2 popup;

    SaveSecondaryEffectClickListener(SymphonyItemEditPopup2 symphonyItemEditPopup2) {
        popup = symphonyItemEditPopup2;
    }

    @Override
    public void onClick(View view) {
        SymphonyStep symphonyStep = new SymphonyStep(false);
        symphonyStep.setType(popup.effectIndex);
        // The brightness value goes into the step's speed field; no item index or direction is set
        // on this step.
        symphonyStep.setSpeed(popup.brightness);
        symphonyStep.setForegroundColor(popup.foregroundColor);
        symphonyStep.setBackgroundColor(popup.backgroundColor);
        popup.onPreview(symphonyStep);
    }
}
