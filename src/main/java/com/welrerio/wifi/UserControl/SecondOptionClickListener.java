/*
 * On click, unticks the music dialog's reverse box and, when its item list exists, applies
 * selection mode 1 if select-all is ticked and mode 2 otherwise.
 */
package com.welrerio.wifi.UserControl;

import android.view.View;

class SecondOptionClickListener
    implements android.view.View.OnClickListener
{

    SecondOptionClickListener(MusicListDialog musiclistdialog)
    {
        owner = musiclistdialog;
    }

	@Override
    public void onClick(View view)
    {
        owner.reverseBox.setChecked(false);
        if(owner.musicItems != null)
        {
            MusicListDialog musiclistdialog = owner;
            int i;
            if(owner.selectAllBox.isChecked())
                i = 1;
            else
                i = 2;
            musiclistdialog.applySelection(i);
        }
    }

    final MusicListDialog owner;
}
