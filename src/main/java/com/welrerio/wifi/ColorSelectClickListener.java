/*
 * Click listener shared by the RGBW screen's five DIY color slots and its RGB preview. It maps
 * each view id to a fragment action.
 */
package com.welrerio.wifi;

import android.view.View;

import com.ryan.wifi.R;

class ColorSelectClickListener implements View.OnClickListener {
    final RgbwFragment owner;

    ColorSelectClickListener(RgbwFragment owner) {
        this.owner = owner;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        // Slots cs1 to cs5 map to DIY indexes 1 to 5, and the RGB view opens the color picker. Any
        // other id is ignored.
        if (view.getId() == R.id.f_rgbw_layoutfish_cs1) {
            this.owner.applyDiyColor(1);
        } else if (view.getId() == R.id.f_rgbw_layoutfish_cs2) {
            this.owner.applyDiyColor(2);
        } else if (view.getId() == R.id.f_rgbw_layoutfish_cs3) {
            this.owner.applyDiyColor(3);
        } else if (view.getId() == R.id.f_rgbw_layoutfish_cs4) {
            this.owner.applyDiyColor(4);
        } else if (view.getId() == R.id.f_rgbw_layoutfish_cs5) {
            this.owner.applyDiyColor(5);
        } else if (view.getId() == R.id.f_rgbw_rGBView1) {
            this.owner.showColorPicker();
        }
    }
}
