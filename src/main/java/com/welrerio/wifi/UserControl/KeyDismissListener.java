/*
 * On every key event delivered to the dialog, restarts the edit popup's current effect through
 * start().
 */
package com.welrerio.wifi.UserControl;

import android.content.DialogInterface;
import android.view.KeyEvent;

class KeyDismissListener implements DialogInterface.OnKeyListener {
    final SymphonyItemEditPopup popup;

    KeyDismissListener(SymphonyItemEditPopup symphonyItemEditPopup) {
        popup = symphonyItemEditPopup;
    }

    @Override
    public boolean onKey(DialogInterface dialogInterface, int i, KeyEvent keyEvent) {
        popup.currentEffect.start();
        // Returning false leaves the key unconsumed, so the dialog still handles it as usual, for
        // example closing on back.
        return false;
    }
}
