package com.welrerio.wifi;

import android.content.Context;

import com.welrerio.wifi.UserControl.CeilingLightAssistPopup;

class TimerColorCallback extends CeilingLightAssistPopup {
    final ActivityCMDTimerEditor editor;

    TimerColorCallback(ActivityCMDTimerEditor editor, Context context, int layoutId) {
        super(context, layoutId);
        this.editor = editor;
    }

    @Override
    public void onConfirm(float r, float g, float b) {
        editor.showCctAction(r, g, b);
        editor.currentItem.setActive(true);
        // Mode 3 (kept in payload4) together with command 97 marks a CCT action; channels 0..1 are scaled to bytes,
        // e.g. 0.5 gives 127.
        editor.currentItem.action = 97;
        // A plain cast truncates, so 1.0 gives 255 and 0.999 gives 254.
        editor.currentItem.payload1 = (byte) (r * 255);
        editor.currentItem.payload2 = (byte) (g * 255);
        editor.currentItem.payload3 = (byte) (b * 255);
        editor.currentItem.payload4 = 3;
    }
}
