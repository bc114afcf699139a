/*
 * Turns a confirmed brightness from the warm-white popup into a timer action. The value goes in
 * the fifth payload byte after command 0x61.
 */
package com.welrerio.wifi;

import android.content.Context;

import com.welrerio.wifi.UserControl.WarmModeSelectorPopup;

class TimerWhiteCallback extends WarmModeSelectorPopup {
    final ActivityCMDTimerEditor editor;

    TimerWhiteCallback(ActivityCMDTimerEditor editor, Context context) {
        super(context);
        this.editor = editor;
    }

    @Override
    public void onBrightnessConfirmed(float brightness) {
        editor.showWarmAction(brightness);
        // Scaled from 0..1 to 0..255 and rounded. For example, 0.5 gives 128, which stays the same
        // bit pattern after the byte cast.
        int bright = Math.round(brightness * 255);
        editor.currentItem.setActive(true);
        editor.currentItem.setPayload((byte) 0x61, (byte) 0, (byte) 0, (byte) 0, (byte) bright, (byte) 0);
    }
}
