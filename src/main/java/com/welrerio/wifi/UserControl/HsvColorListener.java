/*
 * Color wheel listener that stores the raw color on the RGB popup and previews it at the light
 * seek bar's brightness.
 */
package com.welrerio.wifi.UserControl;

import com.welrerio.wifi.view.HSVColorWheel;

import common.graphics.color.ColorMath;

class HsvColorListener implements HSVColorWheel.ColorChangeListener {
	HsvColorListener(RgbPopup selector) {
		this.owner = selector;
	}
	final RgbPopup owner;

	@Override
	public void onColorChanged(int color,  boolean fromUser) {
		owner.currentColor = color;
		// A progress of 50 gives a ratio of 0.5.
		int result = ColorMath.applyBrightness(color, owner.lightSeekBar.getProgress()/100.0f);
		owner.applyColor(result);
	}
}
