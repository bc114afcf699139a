/*
 * On click, ticks the music dialog's reverse box and, when its item list exists, clears the
 * select-all box and applies selection mode 0.
 */
package com.welrerio.wifi.UserControl;

import android.view.View;

class FirstOptionClickListener
    implements android.view.View.OnClickListener
{

    FirstOptionClickListener(MusicListDialog musiclistdialog)
    {
        owner = musiclistdialog;
    }

	@Override
    public void onClick(View view)
    {
        owner.reverseBox.setChecked(true);
        if(owner.musicItems != null)
        {
            owner.selectAllBox.setChecked(false);
            owner.applySelection(0);
        }
    }

    final MusicListDialog owner;
}
