/*
 * Listens to a brightness slider on the CCT temperature fragment. It updates the rounded
 * percentage label, passes the fragment's stored warm share and the slider share to a fragment
 * helper, and refreshes the temperature text.
 */
package com.welrerio.wifi;

import android.widget.SeekBar;

class RgbwBrightnessListener implements SeekBar.OnSeekBarChangeListener {
    final CctTemperatureFragment fragment;

    RgbwBrightnessListener(CctTemperatureFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onProgressChanged(SeekBar sb, int progress, boolean fromUser) {
        float rgbwBrightness = ((float) progress) / 255.0f;
        this.fragment.lightValueText.setText(String.valueOf(Math.round(100.0f * rgbwBrightness)) + "%");
        // Only user moves reach the helper during a drag, with send false; on release the helper
        // is called again with send true.
        if (fromUser) {
            CctTemperatureFragment.access$3900(this.fragment, this.fragment.brightness, rgbwBrightness, false);
            // temperatureText uses truncating integer math on lightSeekBar. For example, progress
            // 130 gives 13000 / 255 = 50, where rounding would give 51.
            this.fragment.temperatureText.setText((((int) this.fragment.lightSeekBar.getProgress()) * 100) / 255 + "%");
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar sb) {
        float rgbwBrightness = ((float) sb.getProgress()) / 255.0f;
        this.fragment.lightValueText.setText(String.valueOf(Math.round(100.0f * rgbwBrightness)) + "%");
        CctTemperatureFragment.access$3900(this.fragment, this.fragment.brightness, rgbwBrightness, true);
        this.fragment.temperatureText.setText((((int) this.fragment.lightSeekBar.getProgress()) * 100) / 255 + "%");
    }
}
