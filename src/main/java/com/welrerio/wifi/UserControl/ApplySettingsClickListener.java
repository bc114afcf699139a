package com.welrerio.wifi.UserControl;

import android.view.View;

/**
 * Writes the edited effect, speed and colors into the existing item and then previews it, so the
 * item object itself is changed.
 */
class ApplySettingsClickListener implements View.OnClickListener {
    final SymphonyItemEditPopup This;

    ApplySettingsClickListener(SymphonyItemEditPopup symphonyItemEditPopup) {
        This = symphonyItemEditPopup;
    }

    @Override
    public void onClick(View view) {
        if (This.popupWindow != null) {
            This.popupWindow.dismiss();
        }
        This.itemData.setType(This.effectType);
        This.itemData.setSpeed(This.speed);
        This.itemData.setForegroundColor(This.foregroundColor);
        This.itemData.setBackgroundColor(This.backgroundColor);
        This.onItemPreview(This.itemData);
    }
}
