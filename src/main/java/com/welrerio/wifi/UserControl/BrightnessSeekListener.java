/*
 * Keeps the brightness popup's label in step with its seek bar, showing the progress as a whole
 * percentage of 255.
 */
package com.welrerio.wifi.UserControl;

import android.widget.SeekBar;

class BrightnessSeekListener
    implements android.widget.SeekBar.OnSeekBarChangeListener
{

    BrightnessSeekListener(BrightnessSelectorPopup brightnessselectorpopup)
    {
        popup = brightnessselectorpopup;
    }

	@Override
    public void onProgressChanged(SeekBar seekbar, int progress, boolean fromUser)
    {
        // Treats 255 as full scale and rounds to the nearest percent, so progress 128 gives 128 ×
        // 100 / 255 ≈ 50.2, shown as "50%".
        popup.lightValueText.setText((new StringBuilder(String.valueOf(Math.round(progress * 100F / 255F)))).append("%").toString());
    }

	@Override
    public void onStartTrackingTouch(SeekBar seekbar)
    {
    }

	@Override
    public void onStopTrackingTouch(SeekBar seekbar)
    {
    }

    final BrightnessSelectorPopup popup;
}
