/*
 * Updates the temperature popup's stored cool/warm ratio and its kelvin label whenever the
 * temperature view reports a new position f.
 */
package com.welrerio.wifi.UserControl;

import common.graphics.color.ColorMath;

import com.welrerio.wifi.view.CCTTemperatureView;

class CctTemperatureListener
    implements CCTTemperatureView.TemperatureListener
{

    CctTemperatureListener(SeekBarPopup seekbarpopup)
    {
        popup = seekbarpopup;
    }

	@Override
    public void onTemperatureChanged(float f, boolean fromUser)
    {
        float brightness = (float)popup.lightSeekBar.getProgress() / 100F;
        // With brightness above zero, the ratio is rebuilt from rounded channel values: brightness
        // 0.5 and f 0.3 give warm 89, cool 38 and ratio 38 / 127 ≈ 0.299. At zero brightness both
        // values would be 0, so f is stored as is rather than dividing by zero.
        if(brightness > 0.0F)
        {
            int warmValue = Math.round(255F * (brightness * (1.0F - f)));
            int coolValue = Math.round(255F * (f * brightness));
            popup.lightRatio = (1.0F * (float)coolValue) / (float)(warmValue + coolValue);
        } else
        {
            popup.lightRatio = f;
        }
        // maps the ratio 0..1 onto 2800K..6500K
        int kelvin = (int)ColorMath.mapRange(0.0F, 1.0F, 2800F, 6500F, popup.lightRatio);
        popup.temperatureValueText.setText((new StringBuilder(String.valueOf(kelvin))).append("k").toString());
    }

    final SeekBarPopup popup;
}
