/*
 * Turns a warm/cool choice from the level popup into a timer action. It shows the choice,
 * activates the current item and writes a six-byte payload, starting with 0x61, whose layout
 * depends on the editor's device type.
 */
package com.welrerio.wifi;

import android.content.Context;

import com.welrerio.wifi.Model.TimerDetailItem;
import com.welrerio.wifi.UserControl.SeekBarPopup;

class TimerLevelCallback extends SeekBarPopup {
    final ActivityCMDTimerEditor editor;

    TimerLevelCallback(ActivityCMDTimerEditor editor, Context context) {
        super(context);
        this.editor = editor;
    }

    @Override
    public void onTemperatureChanged(int warm, int cool) {
        editor.showWarmCoolAction(warm, cool);
        editor.currentItem.setActive(true);
        // Types 82 and 98 carry warm and cool directly in the second and third bytes. A byte cast
        // keeps the low 8 bits, so 200 is stored as -56.
        if (editor.getDeviceType() == 82 || editor.getDeviceType() == 98) {
            editor.currentItem.setPayload((byte) 0x61, (byte) warm, (byte) cool, (byte) 0, (byte) 0, (byte) 0);
        } else if (editor.getDeviceType() == 9) {
            // For type 9, warm 100 and cool 155 give cw 255 and per 100. The cool share is 155 *
            // 100 / 255 = 60, using integer division.
            int cw = warm + cool;
            int per = Math.round((float) cw / 255f * 100f);
            // cw is zero when both channels are zero, so the cool share is then zero.
            editor.currentItem.setPayload((byte) 0x61, (byte) 0xB1, (byte) (cw == 0 ? 0 : cool * 100 / cw), (byte) per, (byte) 0, (byte) 0);
        } else {
            // All other types put warm and cool in the last two bytes and leave the middle ones
            // zero.
            editor.currentItem.setPayload((byte) 0x61, (byte) 0, (byte) 0, (byte) 0, (byte) warm, (byte) cool);
        }
    }
}
