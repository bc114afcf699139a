/*
 * Turns a chosen function and slider fraction into the current timer item's payload and marks the
 * item active. The payload layout depends on the editor's device type: types 161 and 162 use a
 * value from ColorMath.mapRange with the bounds 0..1 and 1..100, and other types use b1. Every
 * branch then shows the chosen function.
 */
package com.welrerio.wifi;

import android.content.Context;

import common.graphics.color.ColorMath;

import com.welrerio.wifi.Model.ListValueItem;
import com.welrerio.wifi.UserControl.FunctionPopup;

import java.util.ArrayList;

class TimerDetailSliderCallback
        extends FunctionPopup {
    final ActivityCMDTimerEditor activity;

    TimerDetailSliderCallback(ActivityCMDTimerEditor paramActivityCMDTimerEditor, Context paramContext, ArrayList paramArrayList, boolean paramBoolean) {
        super(paramContext, paramArrayList, paramBoolean);
        this.activity = paramActivityCMDTimerEditor;
    }

    @Override
    public void onFunctionSelected(ListValueItem paramListValueItem, float paramFloat) {
        this.activity.currentItem.setActive(true);
        // b1 falls as the fraction rises: 0 gives 31, 0.5 gives 31 - 15 = 16, and 1 gives 1. Only
        // the final branch uses it.
        byte b1 = (byte) (31 - Math.round(30.0F * paramFloat));
        // Type 161 sends the item's value as the first byte, the mapped value second, and zeros
        // after.
        if (this.activity.getDeviceType() == 161) {
            byte b5 = (byte) Math.round(ColorMath.mapRange(0.0F, 1.0F, 1.0F, 100.0F, paramFloat));
            this.activity.currentItem.setPayload((byte) paramListValueItem.value, b5, (byte) 0, (byte) 0, (byte) 0, (byte) 0);
            this.activity.showFunctionAction(paramListValueItem);
            return;
        }
        if (this.activity.getDeviceType() == 162) {
            // Type 162 uses fixed function byte 37 and sends the item's value and brightness as
            // parameters.
            byte b3 = (byte) Math.round(ColorMath.mapRange(0.0F, 1.0F, 1.0F, 100.0F, paramFloat));
            this.activity.currentItem.setPayload((byte) 37, b3, (byte) paramListValueItem.value, (byte) paramListValueItem.brightness, (byte) 0, (byte) 0);
            this.activity.showFunctionAction(paramListValueItem);
            return;
        }
        // Any other device type sends the item's value, then b1, then four zero bytes.
        this.activity.currentItem.setPayload((byte) paramListValueItem.value, b1, (byte) 0, (byte) 0, (byte) 0, (byte) 0);
        this.activity.showFunctionAction(paramListValueItem);
    }
}
