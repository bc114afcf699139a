/*
 * Confirm button handler that closes the music list dialog and reports its checked tracks.
 */
package com.welrerio.wifi.UserControl;

import android.view.View;

class DialogConfirmClickListener implements View.OnClickListener {
	DialogConfirmClickListener(MusicListDialog musiclistdialog)
	{
		this.dialog = musiclistdialog;
	}
	final MusicListDialog dialog;
	@Override
	public void onClick(View view) {
		dialog.dismiss();
		// With no callback set, the dialog still closes but no selection is reported.
		if(dialog.callback!=null){dialog.callback.onSelected(dialog.adapter.getCheckedItems());}
	}
}
