/*
 * Handles the confirm and cancel buttons of the RGBW picker. Confirm closes the popup, scales the
 * wheel colour by the brightness bar, and splits it into red, green and blue. It then turns the
 * warm-white bar into a level out of 255 and passes all four values to onConfirm. Cancel only
 * closes the popup.
 */
package com.welrerio.wifi.UserControl;

import android.graphics.Color;
import android.view.View;

import common.graphics.color.ColorMath;

import com.ryan.wifi.R;

class ColorModeClickListener implements View.OnClickListener {
    final RgbwModePopup owner;

    ColorModeClickListener(RgbwModePopup popup) {
        owner = popup;
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.pop_mode_seletor_rgbw_btnConfirm) {
            owner.dismiss();
            float f1 = (float) owner.lightSeekBar.getProgress() / 100.0f;
            int mycolor = ColorMath.applyBrightness(owner.color, f1);
            int r = Color.red(mycolor);
            int g = Color.green(mycolor);
            int b = Color.blue(mycolor);

            float f2 = (float) owner.warmWhiteSeekBar.getProgress() / 100.0f;
            // Progress is read as a fraction of 100, so 40 gives 0.4 × 255 = 102 after rounding,
            // and 100 gives 255.
            int warmwhiteLight = Math.round(f2 * 255);

            owner.onConfirm(r, g, b, warmwhiteLight);
        } else if (view.getId() == R.id.pop_mode_seletor_rgbw_btnCancel) {
            owner.dismiss();
        }
    }
}
