/*
 * RGB picker that, on selection, wraps the chosen red, green and blue in a new ListEntry and adds
 * it through the music fragment's view model.
 */
package com.welrerio.wifi;

import android.content.Context;

import com.welrerio.wifi.Model.ListEntry;
import com.welrerio.wifi.UserControl.RgbPopup;

class MusicColorPopupListener extends RgbPopup {
    final MusicAdapterListener owner;

    MusicColorPopupListener(MusicAdapterListener owner, Context context) {
        super(context);
        this.owner = owner;
    }

    @Override
    public void onRgbSelected(int r, int g, int b) {
        ListEntry entry = new ListEntry();
        entry.red = r;
        entry.green = g;
        entry.blue = b;
        owner.fragment.viewModel.addColor(entry);
    }
}
