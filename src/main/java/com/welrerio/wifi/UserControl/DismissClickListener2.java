package com.welrerio.wifi.UserControl;

import android.view.View;
import android.widget.PopupWindow;

class DismissClickListener2 implements View.OnClickListener {
    final ActionSheetPopup owner;

    DismissClickListener2(ActionSheetPopup actionSheetPopup) {
        owner = actionSheetPopup;
    }

    @Override
    public void onClick(View view) {
        // Closes the window directly and skips any dismiss logic the owner may have.
        PopupWindow popupWindow = owner.popupWindow;
        if(popupWindow != null){
            popupWindow.dismiss();
        }
    }
}
