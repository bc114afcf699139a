/*
 * Brightness popup for the digital lights fragment. Confirming stores the brightness on the
 * fragment's light, redraws the display, and sends the colour and brightness to the device. Moving
 * the white slider stores and sends the white level.
 */
package com.welrerio.wifi;

import android.content.Context;

import com.welrerio.wifi.UserControl.VolumeBrightnessPopup;

class TabSliderListener extends VolumeBrightnessPopup {
   final DigitalLightsFragment owner;

   TabSliderListener(DigitalLightsFragment owner, Context context) {
      super(context);
      this.owner = owner;
   }

   @Override
   public void onConfirm(int color, int brightness) {
      // The hosting activity must be an ActivityTabForDigitalLights, because both callbacks cast
      // getActivity to it to send commands; the model is updated and redrawn before the send.
      this.owner.light.setBrightness(brightness);
      this.owner.updateDisplay();
      ((ActivityTabForDigitalLights)this.owner.getActivity()).sendColor(color, brightness, true);
   }

   @Override
   public void onSeek(int white, boolean fromUser) {
      // Each seek step updates the model and sends the white level, passing fromUser through
      // unchanged.
      this.owner.light.setSecondaryBrightness(white);
      ((ActivityTabForDigitalLights)this.owner.getActivity()).sendWhite(white, fromUser);
   }
}
