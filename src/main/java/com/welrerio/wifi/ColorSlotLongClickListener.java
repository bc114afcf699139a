/*
 * Handles long presses on the five color slots of the CCT temperature fragment. It passes the slot
 * number, together with that slot's image and label views, to one fragment helper.
 */
package com.welrerio.wifi;

import android.view.View;
import android.widget.TextView;

import com.ryan.wifi.R;
import com.welrerio.wifi.view.RoundedImageView;

class ColorSlotLongClickListener implements View.OnLongClickListener {
    final CctTemperatureFragment owner;

    ColorSlotLongClickListener(CctTemperatureFragment fragment) {
        this.owner = fragment;
    }

    @Override
    public boolean onLongClick(View v) {
        RoundedImageView image = null;
        TextView label = null;
        // Slot 1 passes the fragment's fields directly, while slots 2 to 5 go through the locals.
        // Either way the helper gets the image and label that match the slot.
        if (v.getId() == R.id.f_cct_temp_layoutfish_cs1) {
            CctTemperatureFragment.access$4100(this.owner, 1, this.owner.channelImage1, this.owner.channelText1);
        } else if (v.getId() == R.id.f_cct_temp_layoutfish_cs2) {
            image = this.owner.channelImage2;
            label = this.owner.channelText2;
            CctTemperatureFragment.access$4100(this.owner, 2, image, label);
        } else if (v.getId() == R.id.f_cct_temp_layoutfish_cs3) {
            image = this.owner.channelImage3;
            label = this.owner.channelText3;
            CctTemperatureFragment.access$4100(this.owner, 3, image, label);
        } else if (v.getId() == R.id.f_cct_temp_layoutfish_cs4) {
            image = this.owner.channelImage4;
            label = this.owner.channelText4;
            CctTemperatureFragment.access$4100(this.owner, 4, image, label);
        } else if (v.getId() != R.id.f_cct_temp_layoutfish_cs5) {
            // Any view other than the five slots lands here and does nothing.
            return true;
        } else {
            image = this.owner.channelImage5;
            label = this.owner.channelText5;
            CctTemperatureFragment.access$4100(this.owner, 5, image, label);
        }
        // Returning true marks the long press as consumed, so Android does not also deliver a
        // normal click for the same touch.
        return true;
    }
}
