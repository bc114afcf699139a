/*
 * Routes clicks on the DIY colour views to the owning RgbDiyFragment by comparing each view's id
 * in turn.
 */
package com.welrerio.wifi;

import android.view.View;

import com.ryan.wifi.R;

/**
 * Maps the five colour slots to applyDiyColor(1) through applyDiyColor(5); the RGB view opens the
 * picker.
 */
class RgbwClickListener implements View.OnClickListener {

    final RgbDiyFragment owner;

    RgbwClickListener(RgbDiyFragment rgbCustomFragment) {
        this.owner = rgbCustomFragment;
    }

    @Override
    public void onClick(View v) {
        // Each match returns at once, so one click triggers one action; an id that matches none of
        // the six views does nothing.
        if (v.getId() == R.id.f_rgbw_layoutfish_cs1) {
            owner.applyDiyColor(1);
            return;
        }

        if (v.getId() == R.id.f_rgbw_layoutfish_cs2) {
            owner.applyDiyColor(2);
            return;
        }

        if (v.getId() == R.id.f_rgbw_layoutfish_cs3) {
            owner.applyDiyColor(3);
            return;
        }

        if (v.getId() == R.id.f_rgbw_layoutfish_cs4) {
            owner.applyDiyColor(4);
            return;
        }

        if (v.getId() == R.id.f_rgbw_layoutfish_cs5) {
            owner.applyDiyColor(5);
            return;
        }

        if (v.getId() == R.id.f_rgbw_rGBView1) {
            owner.showColorPicker();
        }
    }
}
