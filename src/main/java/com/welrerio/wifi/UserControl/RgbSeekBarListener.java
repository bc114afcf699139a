/*
 * Brightness seek bar listener for the RGB popup; it updates the percentage text and the preview
 * while the user drags.
 */
package com.welrerio.wifi.UserControl;

import android.widget.SeekBar;

import common.graphics.color.ColorMath;

class RgbSeekBarListener implements SeekBar.OnSeekBarChangeListener {
	RgbSeekBarListener(RgbPopup selector) {
		this.owner = selector;
	}
	final RgbPopup owner;

	@Override
	public void onProgressChanged(SeekBar seekbar, int progress, boolean isFromUser) {
		// Programmatic setProgress calls pass false and are skipped. A progress of 30 scales
		// currentColor by 0.3 and shows 30%.
		if(isFromUser){
			int result= ColorMath.applyBrightness(owner.currentColor, progress / 100.0F);
			owner.lightValueText.setText(String.valueOf(progress) + "%");
			owner.applyColor(result);
		}
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekbar) {
		
	}

	@Override
	public void onStopTrackingTouch(SeekBar seekbar) {
		
	}
}
