/*
 * Reacts to the colour temperature view by storing the chosen temperature on TemperatureFragment,
 * previewing its colour, and applying that colour scaled by the light slider's brightness.
 */
package com.welrerio.wifi;

import common.graphics.color.ColorMath;

import com.welrerio.wifi.view.ColorTemperatureView;

class ColorTempChangeListener implements ColorTemperatureView.OnTemperatureChangeListener {
  final TemperatureFragment owner;

  ColorTempChangeListener(TemperatureFragment paramTemperatureFragment) {
    this.owner = paramTemperatureFragment;
  }

  @Override
  public void onTemperatureChanged(int paramInt, boolean paramBoolean) {
    this.owner.temperature = paramInt;
    paramInt = ColorMath.temperatureToColor(this.owner.temperature);
    // The preview shows the unscaled temperature colour; only the value passed to applyColorValue
    // is dimmed.
    this.owner.previewColor.setBackgroundColor(paramInt);
    this.owner.temperatureValueText.setText((this.owner.lightSeekBar.getProgress() * 100 / 255) + "%");
    // The factor is the slider progress as a rounded whole percent times 0.01: progress 128 gives
    // 128/255*100 = 50.2, which rounds to 50, so the factor is 0.5.
    paramInt = ColorMath.applyBrightness(paramInt, 0.01F * Math.round(this.owner.lightSeekBar.getProgress() / 255.0F * 100.0F));
    this.owner.applyColorValue(paramInt, paramBoolean);
  }
}
