/*
 * Long-press handler for five slot layouts. It matches the pressed view's id to slot number 1 to 5
 * and asks the fragment to save the current color into that slot, passing that slot's image and
 * label views along.
 */
package com.welrerio.wifi;

import android.view.View;

import com.ryan.wifi.R;

class FishLongClickListener implements View.OnLongClickListener {
    final RgbwFragment fragment;


    FishLongClickListener(RgbwFragment rgbwFragment) {
        this.fragment = rgbwFragment;
    }

    @Override
    public boolean onLongClick(View v) {

        if (v.getId() == R.id.f_rgbw_layoutfish_cs1) {
            this.fragment.saveDiyColor(1, this.fragment.imageSlot1, this.fragment.labelSlot1);
            return true;
        } else if (v.getId() == R.id.f_rgbw_layoutfish_cs2) {
            this.fragment.saveDiyColor(2, this.fragment.imageSlot2, this.fragment.labelSlot2);
            return true;
        } else if (v.getId() == R.id.f_rgbw_layoutfish_cs3) {
            this.fragment.saveDiyColor(3, this.fragment.imageSlot3, this.fragment.labelSlot3);
            return true;
        } else if (v.getId() == R.id.f_rgbw_layoutfish_cs4) {
            this.fragment.saveDiyColor(4, this.fragment.imageSlot4, this.fragment.labelSlot4);
            return true;
        } else if (v.getId() == R.id.f_rgbw_layoutfish_cs5) {
            this.fragment.saveDiyColor(5, this.fragment.imageSlot5, this.fragment.labelSlot5);
            return true;
        }

        // Ids outside the five slots are still reported as handled, so a long press on any view
        // using this listener never falls through to a normal click.
        return true;
    }

}
