/*
 * Writes the popup's current effect type, speed and both colors into its itemData. It then passes
 * that same object to onItemPreview, after closing the popup window if one exists.
 */
package com.welrerio.wifi.UserControl;

import android.view.View;

class ApplySettingsClickListener implements View.OnClickListener {
    final SymphonyItemEditPopup popup;

    ApplySettingsClickListener(SymphonyItemEditPopup symphonyItemEditPopup) {
        popup = symphonyItemEditPopup;
    }

    @Override
    public void onClick(View view) {
        if (popup.popupWindow != null) {
            popup.popupWindow.dismiss();
        }
        popup.itemData.setType(popup.effectType);
        popup.itemData.setSpeed(popup.speed);
        popup.itemData.setForegroundColor(popup.foregroundColor);
        popup.itemData.setBackgroundColor(popup.backgroundColor);
        popup.onItemPreview(popup.itemData);
    }
}
