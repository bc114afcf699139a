/*
 * Applies an RGBW colour chosen in the popup to the timer being edited in ActivityCMDTimerEditor:
 * it shows the choice, marks the timer active and stores a command payload.
 */
package com.welrerio.wifi;

import android.content.Context;

import com.welrerio.wifi.UserControl.RgbwModePopup;

class TimerSendCallback extends RgbwModePopup {

    final ActivityCMDTimerEditor editor;

    TimerSendCallback(ActivityCMDTimerEditor activityCMDTimerEditor, Context context) {
        super(context);
        this.editor = activityCMDTimerEditor;
    }

    @Override
    public void onConfirm(int r, int g, int b, int w) {
        editor.showRgbwAction(r, g, b, w);
        editor.currentItem.setActive(true);
        // The payload is 0x61, then r, g, b and w, then a closing 0; each channel is narrowed to a
        // byte, so 200 is stored as -56 with the same bit pattern.
        editor.currentItem.setPayload((byte) 0x61, (byte) r, (byte) g, (byte) b, (byte) w, (byte) 0x0);
    }
}
