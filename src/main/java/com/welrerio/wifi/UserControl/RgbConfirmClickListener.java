/*
 * Confirm and cancel handler for the RGB popup, told apart by view id. Confirm reports the chosen
 * color at the selected brightness as red, green and blue values.
 */
package com.welrerio.wifi.UserControl;

import android.graphics.Color;
import android.view.View;

import common.graphics.color.ColorMath;

import com.ryan.wifi.R;

class RgbConfirmClickListener implements View.OnClickListener {
	RgbConfirmClickListener(RgbPopup selector) {
		this.owner = selector;
	}
	final RgbPopup owner;
	@Override
	public void onClick(View view) {
		if (view.getId() == R.id.pop_mode_seletor_rgb_btnConfirm)
		{
			owner.dismissPopup();
			float ratio = owner.lightSeekBar.getProgress() / 100.0f;
			// currentColor holds the unscaled wheel color, so brightness is applied once, here; a
			// progress of 40 scales it by 0.4. Alpha is dropped.
			int result = ColorMath.applyBrightness(owner.currentColor, ratio);
			int red = Color.red(result);
			int green = Color.green(result);
			int blue = Color.blue(result);
			owner.onRgbSelected(red, green, blue);
		}
		else if (view.getId() == R.id.pop_mode_seletor_rgb_btnCancel) 
		{
			owner.dismissPopup();
		}
	}
}
