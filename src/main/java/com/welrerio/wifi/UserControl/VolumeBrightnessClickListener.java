package com.welrerio.wifi.UserControl;

import android.view.View;

import com.ryan.wifi.R;

/**
 * Confirm dismisses the popup and reports both slider values; cancel only dismisses it.
 */
class VolumeBrightnessClickListener implements View.OnClickListener {
    final VolumeBrightnessPopup This;

    VolumeBrightnessClickListener(VolumeBrightnessPopup volumeBrightnessPopup) {
        This = volumeBrightnessPopup;
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.pop_change_volume_brightness_btnConfirm) {
            This.dismiss();
            // The raw progress values on the 0 to 255 scale are passed, not the percentages shown
            // in the labels.
            This.onConfirm(This.brightnessSeekBar.getProgress(), This.volumeSeekBar.getProgress());
        } else if (view.getId() == R.id.pop_change_volume_brightness_btnCancel) {
            This.dismiss();
        }
    }
}
