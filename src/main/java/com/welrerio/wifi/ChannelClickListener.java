/*
 * One click listener is shared by the five custom color slots and the RGB view of
 * RgbWarmWhiteFragment; it dispatches on the clicked view's id.
 */
package com.welrerio.wifi;

import android.view.View;

import com.ryan.wifi.R;

class ChannelClickListener implements View.OnClickListener {
    final RgbWarmWhiteFragment rgbwFragment;

    ChannelClickListener(final RgbWarmWhiteFragment rgbwFragment) {
        this.rgbwFragment = rgbwFragment;
    }

    @Override
    public void onClick(final View view) {
        // Slot layouts 1–5 apply the stored color with the same index, the RGB view opens the
        // picker, and any other id is ignored.
        if (view.getId() == R.id.f_rgbw_layoutfish_cs1) {
            this.rgbwFragment.applyCustomColor(1);
        } else if (view.getId() == R.id.f_rgbw_layoutfish_cs2) {
            this.rgbwFragment.applyCustomColor(2);
        } else if (view.getId() == R.id.f_rgbw_layoutfish_cs3) {
            this.rgbwFragment.applyCustomColor(3);
        } else if (view.getId() == R.id.f_rgbw_layoutfish_cs4) {
            this.rgbwFragment.applyCustomColor(4);
        } else if (view.getId() == R.id.f_rgbw_layoutfish_cs5) {
            this.rgbwFragment.applyCustomColor(5);
        } else if (view.getId() == R.id.f_rgbw_rGBView1) {
            this.rgbwFragment.showRgbPicker();
        }
    }
}
