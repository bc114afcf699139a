/*
 * Handles a pick from the effect list. It sets the effect type, restarts every effect in the
 * shared list, closes the picker, and reapplies direction and colors to the current effect.
 */
package com.welrerio.wifi.UserControl;

import android.graphics.Color;
import android.view.View;
import android.widget.AdapterView;

import com.welrerio.wifi.activity.NewSymphony.view.animation.StripEffect;

class ModeItemClickListener implements AdapterView.OnItemClickListener {
    final SymphonyItemEditPopup popup;

    ModeItemClickListener(SymphonyItemEditPopup symphonyItemEditPopup) {
        popup = symphonyItemEditPopup;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long j) {
        // List positions start at 0 while types start at 1, so the first row gives type 1 and the
        // fifth row gives type 5.
        popup.effectType = i + 1;
        // Every effect in the shared static list is restarted and then detached from its strip
        // view by passing null.
        for (int i2 = 0; i2 < SymphonyItemEditPopup.effectList.size(); i2 += 1) {
            StripEffect stripEffect = (StripEffect) SymphonyItemEditPopup.effectList.get(i2);
            stripEffect.restart();
            stripEffect.setStripView(null);
        }
        popup.pickerDialog.dismiss();
        // These effect types start with a blue background, all others with black
        popup.backgroundColor = (popup.effectType == 1 || popup.effectType == 2 || popup.effectType == 4 || popup.effectType == 25 || popup.effectType == 31 || popup.effectType == 32) ? Color.BLUE : Color.BLACK;
        popup.refreshView();
        // A direction of 1 makes the effect run backward; any other value, including 0, runs it
        // forward.
        popup.currentEffect.setForward(popup.itemData.getDirection() != 1);
        popup.currentEffect.setColor(popup.foregroundColor);
        popup.currentEffect.setSecondColor(popup.backgroundColor);
    }
}
