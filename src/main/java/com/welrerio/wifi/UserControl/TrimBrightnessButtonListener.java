/*
 * Steps one colour channel of the trim popup up or down by one per button press, then reports all
 * three channel values.
 */
package com.welrerio.wifi.UserControl;

import android.view.View;

import com.ryan.wifi.R;

class TrimBrightnessButtonListener
    implements View.OnClickListener
{

    TrimBrightnessButtonListener(TrimBrightnessPopup trimbrightnesspopup)
    {
        popup = trimbrightnesspopup;
    }

	@Override
    public void onClick(View view)
    {
        switch (view.getId())
        {
        case R.id.pop_trim_brightness_btnAugmentR:
            // SeekBar clamps setProgress to its range, so a press at a bound leaves the value
            // unchanged but still reports it below.
            popup.redSeekBar.setProgress(1 + popup.redSeekBar.getProgress());
            break;
        case R.id.pop_trim_brightness_btnDecreaseR:
            popup.redSeekBar.setProgress(-1 + popup.redSeekBar.getProgress());
            break;
        case R.id.pop_trim_brightness_btnAugmentG:
            popup.greenSeekBar.setProgress(1 + popup.greenSeekBar.getProgress());
            break;
        case R.id.pop_trim_brightness_btnDecreaseG:
            popup.greenSeekBar.setProgress(-1 + popup.greenSeekBar.getProgress());
            break;
        case R.id.pop_trim_brightness_btnAugmentB:
            popup.blueSeekBar.setProgress(1 + popup.blueSeekBar.getProgress());
            break;
        case R.id.pop_trim_brightness_btnDecreaseB:
            popup.blueSeekBar.setProgress(-1 + popup.blueSeekBar.getProgress());
            break;
        }
        // The seek listener ignores programmatic changes, so this is the only report for a button
        // press; it also runs for a click on any other id.
        popup.onColorChanged(popup.redSeekBar.getProgress(), popup.greenSeekBar.getProgress(), popup.blueSeekBar.getProgress());
    }

    final TrimBrightnessPopup popup;
}
