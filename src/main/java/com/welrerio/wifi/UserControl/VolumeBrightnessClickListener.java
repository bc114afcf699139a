/*
 * Routes clicks from the volume and brightness popup's two buttons by view id.
 */
package com.welrerio.wifi.UserControl;

import android.view.View;

import com.ryan.wifi.R;

class VolumeBrightnessClickListener implements View.OnClickListener {
    final VolumeBrightnessPopup popup;

    VolumeBrightnessClickListener(VolumeBrightnessPopup volumeBrightnessPopup) {
        popup = volumeBrightnessPopup;
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.pop_change_volume_brightness_btnConfirm) {
            popup.dismiss();
            // The popup closes first. onConfirm then receives both raw slider positions,
            // brightness before volume, without the percent scaling used for the labels.
            popup.onConfirm(popup.brightnessSeekBar.getProgress(), popup.volumeSeekBar.getProgress());
        } else if (view.getId() == R.id.pop_change_volume_brightness_btnCancel) {
            popup.dismiss();
        }
    }
}
