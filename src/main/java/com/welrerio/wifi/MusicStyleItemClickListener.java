package com.welrerio.wifi;

import android.content.Context;

import com.welrerio.wifi.Model.ListEntry;
import com.welrerio.wifi.Model.ListValueItem;
import com.welrerio.wifi.UserControl.ActionSheetPopup;

/**
 * Action sheet for one colour entry on the music screen. Choosing the first item (index 0) removes
 * that entry from the fragment's view model; any other index does nothing.
 */
class MusicStyleItemClickListener extends ActionSheetPopup {
    final MusicAdapterListener listener;
    final ListEntry style;

    MusicStyleItemClickListener(MusicAdapterListener musicAdapterListener, Context context, ListEntry listEntry) {
        super(context);
        this.listener = musicAdapterListener;
        this.style = listEntry;
    }

    @Override
    public void onItemSelected(int i, ListValueItem listValueItem) {
        if (i == 0) {
            this.listener.fragment.viewModel.removeColor(this.style);
        }
    }
}
