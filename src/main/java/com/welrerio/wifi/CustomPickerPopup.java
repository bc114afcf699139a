/*
 * Brightness picker for the timer editor. On confirm it shows the chosen level, marks the current
 * timer item active and writes a six-byte payload whose first byte is 97. Which of the other bytes
 * carry the level depends on device type, wiring type and minimum version.
 */
package com.welrerio.wifi;

import android.content.Context;

import com.welrerio.wifi.UserControl.BrightnessSelectorPopup;

class CustomPickerPopup extends BrightnessSelectorPopup {
  final ActivityCMDTimerEditor editor;
  
  CustomPickerPopup(ActivityCMDTimerEditor paramActivityCMDTimerEditor, Context paramContext) {
    super(paramContext);
    this.editor = paramActivityCMDTimerEditor;
  }
  
  @Override
  public void onBrightnessConfirmed(int paramInt) {
    this.editor.showBrightnessAction(paramInt);
    this.editor.currentItem.setActive(true);
    // Type 37 with wiring type 1 puts the level in the last two bytes, or in all five when the
    // minimum version is below 2; other wiring puts it only in the fifth byte.
    if (this.editor.getDeviceType() == 37) {
      if (this.editor.getWiringType() == 1) {
        if (this.editor.getMinVersion() >= 2) {
          // The byte cast keeps the low eight bits, so a level of 200 is stored as -56 with the
          // same bit pattern.
          this.editor.currentItem.setPayload((byte)97, (byte)0, (byte)0, (byte)0, (byte)paramInt, (byte)paramInt);
        } else {
          this.editor.currentItem.setPayload((byte)97, (byte)paramInt, (byte)paramInt, (byte)paramInt, (byte)paramInt, (byte)paramInt);
        } 
      } else {
        this.editor.currentItem.setPayload((byte)97, (byte)0, (byte)0, (byte)0, (byte)paramInt, (byte)0);
      } 
    } else if (this.editor.getDeviceType() == 33 || this.editor.getDeviceType() == 65) {
      this.editor.currentItem.setPayload((byte)97, (byte)paramInt, (byte)0, (byte)0, (byte)0, (byte)0);
    } else {
      this.editor.currentItem.setPayload((byte)97, (byte)0, (byte)0, (byte)0, (byte)paramInt, (byte)0);
    } 
  }
}
