/*
 * Mirrors each trim seek bar's value into its label and reports the full red, green and blue
 * triple to the popup, for user drags only.
 */
package com.welrerio.wifi.UserControl;

import android.widget.SeekBar;

import com.ryan.wifi.R;

class TrimBrightnessSeekListener
    implements android.widget.SeekBar.OnSeekBarChangeListener
{

    TrimBrightnessSeekListener(TrimBrightnessPopup trimbrightnesspopup)
    {
        popup = trimbrightnesspopup;
        // The cached values start at zero and are overwritten on every change from one of the
        // three bars.
        redValue = 0;
        greenValue = 0;
        blueValue = 0;
    }

	@Override
    public void onProgressChanged(SeekBar seekbar, int progress, boolean fromUser)
    {
        switch (seekbar.getId())
        {
        default:
            break;

        case R.id.pop_trim_brightness_seekBarR:
            // The moving bar's value comes from the progress argument and the other two are read
            // fresh from their bars, so the triple is current whichever bar moved.
            redValue = progress;
            greenValue = popup.greenSeekBar.getProgress();
            blueValue = popup.blueSeekBar.getProgress();
            popup.redValueText.setText(String.valueOf(progress));
            break;

        case R.id.pop_trim_brightness_seekBarG:
            redValue = popup.redSeekBar.getProgress();
            greenValue = progress;
            blueValue = popup.blueSeekBar.getProgress();
            popup.greenValueText.setText(String.valueOf(progress));
            break;

        case R.id.pop_trim_brightness_seekBarB:
            redValue = popup.redSeekBar.getProgress();
            greenValue = popup.greenSeekBar.getProgress();
            blueValue = progress;
            popup.blueValueText.setText(String.valueOf(progress));
            break;
        }
        // Programmatic changes, such as constructor seeding or the plus/minus buttons, are not
        // reported here; the button listener reports its own change. For an unknown bar id, the
        // cached triple from the previous change is reported.
        if (fromUser)
            popup.onColorChanged(redValue, greenValue, blueValue);
    }

	@Override
    public void onStartTrackingTouch(SeekBar seekbar)
    {
    }

	@Override
    public void onStopTrackingTouch(SeekBar seekbar)
    {
    }

    private int blueValue;
    private int greenValue;
    private int redValue;
    final TrimBrightnessPopup popup;
}
