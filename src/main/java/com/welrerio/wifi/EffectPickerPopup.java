package com.welrerio.wifi;

import android.content.Context;

import com.welrerio.wifi.UserControl.RgbPopup;

/**
 * Colour picker for the timer editor's RGB action; the confirmed colour (already scaled by the
 * brightness bar) becomes the timer's colour command.
 */
class EffectPickerPopup extends RgbPopup {
    final ActivityCMDTimerEditor editor;

    EffectPickerPopup(ActivityCMDTimerEditor editor, Context context) {
        super(context);
        this.editor = editor;
    }

    @Override
    public void onRgbSelected(int r, int g, int b) {
        // The preview is updated first. Picking any colour also switches the timer on.
        editor.showRgbAction(r, g, b);
        // Example: 255,128,0 is stored as 0x61, -1, -128, 0, 0, 0. The two trailing zeros fill the
        // six-byte payload.
        editor.currentItem.setActive(true);
        // 0x61 is the colour command; the channels are stored as bytes, so values above 127 keep
        // their bit pattern.
        editor.currentItem.setPayload((byte) 0x61, (byte) r, (byte) g, (byte) b, (byte) 0, (byte) 0);
    }
}
