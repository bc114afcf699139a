/*
 * Click listener that closes the ucPopupSymphonySetting window without calling onConfirm; a null
 * popupWindow makes it a no-op.
 */
package com.welrerio.wifi.UserControl;

import android.view.View;

class SymphonySettingDismissClick implements View.OnClickListener {
    final ucPopupSymphonySetting owner;
    SymphonySettingDismissClick(ucPopupSymphonySetting setting) {
        this.owner = setting;
    }
    @Override
    public void onClick(View v) {
        if(this.owner.popupWindow != null)
            this.owner.popupWindow.dismiss();
    }
}
