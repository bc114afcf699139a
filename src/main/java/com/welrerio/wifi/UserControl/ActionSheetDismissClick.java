/*
 * Click listener that closes the owning action sheet's popup window. It reads the owner's
 * popupWindow field at click time and does nothing while that field is null.
 */
package com.welrerio.wifi.UserControl;

import android.view.View;
import android.widget.PopupWindow;

class ActionSheetDismissClick implements View.OnClickListener {
    final ActionSheetPopup owner;

    ActionSheetDismissClick(ActionSheetPopup actionSheetPopup) {
        owner = actionSheetPopup;
    }

    @Override
    public void onClick(View view) {
        PopupWindow popupWindow = owner.popupWindow;
        if(popupWindow != null){
            popupWindow.dismiss();
        }
    }
}
