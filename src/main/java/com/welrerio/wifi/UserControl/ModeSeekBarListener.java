/*
 * Reacts to user drags on the RGBW picker's two bars. The brightness bar rescales the popup's
 * stored wheel colour and refreshes both the preview and its percent label. The warm-white bar
 * only updates its own label; its value is read later on confirm.
 */
package com.welrerio.wifi.UserControl;

import android.widget.SeekBar;

import common.graphics.color.ColorMath;

import com.ryan.wifi.R;

class ModeSeekBarListener implements SeekBar.OnSeekBarChangeListener {
    final RgbwModePopup owner;

    ModeSeekBarListener(RgbwModePopup popup) {
        owner = popup;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Changes made from code rather than by the user are ignored, so setting progress
        // programmatically leaves the preview alone.
        if (!fromUser) {
            return;
        }

        switch (seekBar.getId()) {
            case R.id.pop_mode_seletor_rgbw_seekBarLight:
                // 亮度变化
                int newcolor = ColorMath.applyBrightness(owner.color, (float) progress / 100.0f);
                owner.lightValueText.setText(String.valueOf(progress) + "%");
                owner.applyColor(newcolor);
                break;
            case R.id.pop_mode_seletor_rgbw_seekBarLightWarmWhite:
                // 暖白变化
                owner.warmWhiteValueText.setText(String.valueOf(progress) + "%");
                break;
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }
}
