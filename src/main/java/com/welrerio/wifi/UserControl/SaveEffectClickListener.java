package com.welrerio.wifi.UserControl;

import android.view.View;

import com.welrerio.wifi.Data.model.SymphonyStep;

/**
 * Builds a new step from the edited values, keeps the index and direction of the original item,
 * and hands it on without changing the original.
 */
class SaveEffectClickListener implements View.OnClickListener {
    final SymphonyItemEditPopup This;

    SaveEffectClickListener(SymphonyItemEditPopup symphonyItemEditPopup) {
        This = symphonyItemEditPopup;
    }

    @Override
    public void onClick(View view) {
        SymphonyStep symphonyStep = new SymphonyStep(true);
        symphonyStep.setType(This.effectType);
        symphonyStep.setSpeed(This.speed);
        symphonyStep.setForegroundColor(This.foregroundColor);
        symphonyStep.setBackgroundColor(This.backgroundColor);
        symphonyStep.setItemIndex(This.itemData.getItemIndex());
        symphonyStep.setDirection(This.itemData.getDirection());
        This.onItemChanged(symphonyStep);
    }
}
