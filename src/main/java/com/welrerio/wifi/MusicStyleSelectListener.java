/*
 * Action sheet that sets the fragment's music style by the chosen row's position, not by the
 * item's value.
 */
package com.welrerio.wifi;

import android.content.Context;

import com.welrerio.wifi.Model.ListValueItem;
import com.welrerio.wifi.Model.MusicStyle;
import com.welrerio.wifi.UserControl.ActionSheetPopup;

class MusicStyleSelectListener
        extends ActionSheetPopup {
    final FragmentMusic2 fragment;

    MusicStyleSelectListener(FragmentMusic2 paramFragmentMusic2, Context paramContext) {
        super(paramContext);
        this.fragment = paramFragmentMusic2;
    }

    @Override
    public void onItemSelected(int paramInt, ListValueItem paramListValueItem) {
        // Position 0 maps to CLASSICAL, 1 to DEFAULT and 2 to ROCK, each passed as its enum name.
        // Other positions change nothing, so the row order must match this mapping.
        switch (paramInt) {
            default:
                return;
            case 0:
                this.fragment.viewModel.setMusicStyle(MusicStyle.CLASSICAL.name());
                return;
            case 1:
                this.fragment.viewModel.setMusicStyle(MusicStyle.DEFAULT.name());
                return;
            case 2:
                this.fragment.viewModel.setMusicStyle(MusicStyle.ROCK.name());
        }
    }
}
