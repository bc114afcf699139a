package com.welrerio.wifi;

import android.view.View;

import com.ryan.wifi.R;

/**
 * Click handler for the five RGBW DIY slots and the colour view; other ids are ignored.
 */
class ChannelClickListener implements View.OnClickListener {
    final RgbwFragment2 rgbwFragment;

    ChannelClickListener(final RgbwFragment2 rgbwFragment) {
        this.rgbwFragment = rgbwFragment;
    }

    @Override
    public void onClick(final View view) {
        if (view.getId() == R.id.f_rgbw_layoutfish_cs1) {
            // A plain click recalls the slot with the number given.
            RgbwFragment2.access$3800(this.rgbwFragment, 1);
        } else if (view.getId() == R.id.f_rgbw_layoutfish_cs2) {
            RgbwFragment2.access$3800(this.rgbwFragment, 2);
        } else if (view.getId() == R.id.f_rgbw_layoutfish_cs3) {
            RgbwFragment2.access$3800(this.rgbwFragment, 3);
        } else if (view.getId() == R.id.f_rgbw_layoutfish_cs4) {
            RgbwFragment2.access$3800(this.rgbwFragment, 4);
        } else if (view.getId() == R.id.f_rgbw_layoutfish_cs5) {
            RgbwFragment2.access$3800(this.rgbwFragment, 5);
        } else if (view.getId() == R.id.f_rgbw_rGBView1) {
            this.rgbwFragment.showRgbPicker();
        }
    }
}
