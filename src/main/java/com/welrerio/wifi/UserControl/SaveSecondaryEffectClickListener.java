package com.welrerio.wifi.UserControl;

import android.view.View;

import com.welrerio.wifi.Data.model.SymphonyStep;

/**
 * Builds a new step, flagged false, from the edited values; brightness goes into the speed field.
 */
class SaveSecondaryEffectClickListener implements View.OnClickListener {
    final SymphonyItemEditPopup2 This;

    SaveSecondaryEffectClickListener(SymphonyItemEditPopup2 symphonyItemEditPopup2) {
        This = symphonyItemEditPopup2;
    }

    @Override
    public void onClick(View view) {
        SymphonyStep symphonyStep = new SymphonyStep(false);
        symphonyStep.setType(This.effectIndex);
        symphonyStep.setSpeed(This.brightness);
        symphonyStep.setForegroundColor(This.foregroundColor);
        symphonyStep.setBackgroundColor(This.backgroundColor);
        This.onPreview(symphonyStep);
    }
}
