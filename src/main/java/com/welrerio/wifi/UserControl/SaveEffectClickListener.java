/*
 * Builds a new SymphonyStep from the edit popup's current effect type, speed and colors and hands
 * it to onItemChanged.
 */
package com.welrerio.wifi.UserControl;

import android.view.View;

import com.welrerio.wifi.Data.model.SymphonyStep;

class SaveEffectClickListener implements View.OnClickListener {
    final SymphonyItemEditPopup popup;

    SaveEffectClickListener(SymphonyItemEditPopup symphonyItemEditPopup) {
        popup = symphonyItemEditPopup;
    }

    @Override
    public void onClick(View view) {
        SymphonyStep symphonyStep = new SymphonyStep(true);
        symphonyStep.setType(popup.effectType);
        symphonyStep.setSpeed(popup.speed);
        symphonyStep.setForegroundColor(popup.foregroundColor);
        symphonyStep.setBackgroundColor(popup.backgroundColor);
        // Item index and direction are copied from itemData, so the new step keeps the edited
        // item's position and direction; itemData itself is not modified here.
        symphonyStep.setItemIndex(popup.itemData.getItemIndex());
        symphonyStep.setDirection(popup.itemData.getDirection());
        popup.onItemChanged(symphonyStep);
    }
}
