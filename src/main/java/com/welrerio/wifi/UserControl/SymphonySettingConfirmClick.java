/*
 * Confirm-button listener for ucPopupSymphonySetting: it validates the light count, reads the RGB
 * order and IC type from the two wheels, and passes them to onConfirm before closing the window.
 */
package com.welrerio.wifi.UserControl;

import android.view.View;
import android.widget.Toast;

import com.ryan.wifi.R;
import com.welrerio.wifi.Model.SymphonyICTypeItem;

class SymphonySettingConfirmClick implements View.OnClickListener {
    final ucPopupSymphonySetting owner;
    SymphonySettingConfirmClick(ucPopupSymphonySetting setting) {
        this.owner = setting;
    }
    @Override
    public void onClick(View v) {
        if(!this.owner.lightNumberInput.getText().toString().isEmpty()) {
            // Only an empty field is rejected before parsing; Integer.valueOf throws
            // NumberFormatException on other non-integer text.
            int lightNumber = Integer.valueOf(this.owner.lightNumberInput.getText().toString());
            int rgbSort = this.owner.rgbItems.get(this.owner.rgbSortWheel.getSelectedIndex()).getValue();
            int icTypeSerial = this.owner.icItems.get(this.owner.icTypeWheel.getSelectedIndex()).icType;
            // The accepted range is 1 to 2048 inclusive: 2048 passes, while 0 or 2049 falls
            // through to the error toast.
            if(lightNumber > 0 && lightNumber <= 2048) {
                SymphonyICTypeItem icItem = SymphonyICTypeItem.findByType(icTypeSerial, this.owner.icItems);
                this.owner.onConfirm(lightNumber, icItem, rgbSort);
                if(this.owner.popupWindow != null) {
                    this.owner.popupWindow.dismiss();
                }
                // Returning here skips the error toast that every other path reaches.
                return;
            }
        }

        Toast.makeText(this.owner.context4, R.string.symphony_Setting_LightNumberError, Toast.LENGTH_LONG).show();
    }
}
