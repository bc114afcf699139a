/*
 * Turns a color-temperature change from the CCT view into a warm share stored in the fragment's
 * brightness field. It then hands that share, the slider brightness and the caller's send flag to
 * the fragment's helpers.
 */
package com.welrerio.wifi;

import com.welrerio.wifi.view.CCTTemperatureView;

class CctTemperatureListener implements CCTTemperatureView.TemperatureListener {
    final CctTemperatureFragment fragment;

    CctTemperatureListener(CctTemperatureFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onTemperatureChanged(float temperature, boolean send) {
        // Slider progress is read as 0..255, so maxBrightness spans 0.0 to 1.0.
        float maxBrightness = ((float) this.fragment.lightSeekBar.getProgress()) / 255.0f;
        // With the slider above zero, the share is rebuilt from rounded warm and cool levels. For
        // example, temperature 0.3 at progress 200 gives cool 140, warm 60, total 200 and share
        // 0.3. At zero both levels would round to 0, so the else branch keeps the raw temperature
        // instead of dividing by a zero total.
        if (maxBrightness > 0.0f) {
            int coolLevel = Math.round((1.0f - temperature) * maxBrightness * 255.0f);
            int warmLevel = Math.round(temperature * maxBrightness * 255.0f);
            int total = warmLevel + coolLevel;
            this.fragment.brightness = (((float) warmLevel) * 1.0f) / ((float) total);
        } else {
            this.fragment.brightness = temperature;
        }
        CctTemperatureFragment.access$4300(this.fragment, this.fragment.brightness);
        CctTemperatureFragment.access$3900(this.fragment, this.fragment.brightness, maxBrightness, send);
    }
}
