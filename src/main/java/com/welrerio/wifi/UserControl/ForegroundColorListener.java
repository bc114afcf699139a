/*
 * Receives an RGB pick from the color popup and stores it as the edit popup's foreground color.
 */
package com.welrerio.wifi.UserControl;

import android.content.Context;
import android.graphics.Color;

class ForegroundColorListener extends RgbPopup {
    final SymphonyItemEditPopup popup;

    ForegroundColorListener(SymphonyItemEditPopup symphonyItemEditPopup, Context context) {
        super(context);
        popup = symphonyItemEditPopup;
    }

    @Override
    public void onRgbSelected(int i, int i2, int i3) {
        // After the refresh, both colors are pushed to currentEffect, so the preview shows the new
        // foreground while keeping the current background.
        popup.foregroundColor = Color.rgb(i, i2, i3);
        popup.refreshView();
        popup.currentEffect.setColor(popup.foregroundColor);
        popup.currentEffect.setSecondColor(popup.backgroundColor);
    }
}
