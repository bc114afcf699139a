/*
 * Click handler that closes the music list dialog it was built with, without reporting any
 * selection.
 */
package com.welrerio.wifi.UserControl;

import android.view.View;

class DialogCancelClickListener implements View.OnClickListener {
	DialogCancelClickListener(MusicListDialog musiclistdialog) {
		this.dialog = musiclistdialog;
	}
	final MusicListDialog dialog;
	@Override
	public void onClick(View view) {
		dialog.dismiss();
	}
}
