/*
 * Long-pressing one of the five slot layouts of RgbWarmWhiteFragment saves the current color into
 * that slot. It passes the slot's own image and label so they can be redrawn.
 */
package com.welrerio.wifi;

import android.view.View;
import android.widget.TextView;

import com.ryan.wifi.R;
import com.welrerio.wifi.view.RoundedImageView;

class ChannelLongClickListener implements View.OnLongClickListener {
    final RgbWarmWhiteFragment rgbwFragment;

    ChannelLongClickListener(final RgbWarmWhiteFragment rgbwFragment) {
        this.rgbwFragment = rgbwFragment;
    }

    @Override
    public boolean onLongClick(final View view) {
        // The index and the image and label pair must match, e.g. slot 3 pairs with fishImage3 and
        // fishLabel3.
        if (view.getId() == R.id.f_rgbw_layoutfish_cs1) {
            this.rgbwFragment.saveCustomColor(1, this.rgbwFragment.fishImage1, this.rgbwFragment.fishLabel1);
        } else if (view.getId() == R.id.f_rgbw_layoutfish_cs2) {
            this.rgbwFragment.saveCustomColor(2, this.rgbwFragment.fishImage2, this.rgbwFragment.fishLabel2);
        } else if (view.getId() == R.id.f_rgbw_layoutfish_cs3) {
            this.rgbwFragment.saveCustomColor(3, this.rgbwFragment.fishImage3, this.rgbwFragment.fishLabel3);
        } else if (view.getId() == R.id.f_rgbw_layoutfish_cs4) {
            this.rgbwFragment.saveCustomColor(4, this.rgbwFragment.fishImage4, this.rgbwFragment.fishLabel4);
        } else if (view.getId() == R.id.f_rgbw_layoutfish_cs5) {
            this.rgbwFragment.saveCustomColor(5, this.rgbwFragment.fishImage5, this.rgbwFragment.fishLabel5);
        }
        // Returns true even for unmatched ids, so the long press is always consumed and no click
        // follows it.
        return true;
    }
}
