/*
 * RGB picker tied to the list position captured at creation; a selection updates the colour at
 * that position in the music fragment's view model.
 */
package com.welrerio.wifi;

import android.content.Context;

import com.welrerio.wifi.UserControl.RgbPopup;

class MusicPopupSeekListener extends RgbPopup {
    final MusicAdapterListener owner;
    final int position;

    MusicPopupSeekListener(MusicAdapterListener owner, Context context, int position) {
        super(context);
        this.owner = owner;
        this.position = position;
    }

    @Override
    public void onRgbSelected(int r, int g, int b) {
        owner.fragment.viewModel.updateColor(position, r, g, b);
    }
}
