/*
 * Handles the colour-temperature popup's buttons: on confirm it splits the chosen brightness into
 * warm and cool channel values, and on cancel it only closes the popup.
 */
package com.welrerio.wifi.UserControl;

import android.view.View;

import com.ryan.wifi.R;

class CctSelectorClickListener
    implements android.view.View.OnClickListener
{

    CctSelectorClickListener(SeekBarPopup seekbarpopup)
    {
        owner = seekbarpopup;
    }

	@Override
    public void onClick(View view)
    {
        if(view.getId() == R.id.pop_mode_seletor_cct_btnConfirm)
        {
            owner.dismissPopup();
            // Brightness is progress / 100 and lightRatio is the cool share. With progress 80 and
            // ratio 0.25, warm = round(255 × 0.8 × 0.75) = 153 and cool = round(255 × 0.8 × 0.25)
            // = 51.
            float brightness = (float)owner.lightSeekBar.getProgress() / 100F;
            int warmValue = Math.round(255F * (brightness * (1.0F - owner.lightRatio)));
            int coolValue = Math.round(255F * (brightness * owner.lightRatio));
            owner.onTemperatureChanged(warmValue, coolValue);
            return;
        }
        if(view.getId() == R.id.pop_mode_seletor_cct_btnCancel)
            owner.dismissPopup();
    }

    final SeekBarPopup owner;
}
