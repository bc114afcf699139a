/*
 * Bulk check task for the music list dialog. It rewrites the checked flags of the dialog's track
 * list according to an op code, then refreshes the adapter on the UI thread.
 */
package com.welrerio.wifi.UserControl;

import android.os.AsyncTask;

import com.welrerio.wifi.Model.MusicItem;

import java.util.ArrayList;

class RefreshSelectionTask extends AsyncTask<Integer, Void, ArrayList<MusicItem>> {
	RefreshSelectionTask(MusicListDialog musiclistdialog) {
		super();
		this.dialog = musiclistdialog;
	}
	final MusicListDialog dialog;

	// op: 0 inverts the selection, 1 checks all items, 2 unchecks all items
	@Override
	protected ArrayList<MusicItem> doInBackground(Integer[] op) {
		// Not a copy: this is the dialog's own list, which the adapter also shows.
		ArrayList<MusicItem> newList= dialog.musicItems;
		for (int i=0;i<newList.size();i++)
		{
			MusicItem item=newList.get(i);
			if(op[0]==0)
			{
				if(item.isChecked()){item.setChecked(false);}
				else {item.setChecked(true);}
			}
			else if(op[0]==1){item.setChecked(true);}
			else if(op[0]==2){item.setChecked(false);}
			// Writes back the same object. Any op other than 0, 1 or 2 leaves every flag
			// unchanged.
			newList.set(i, item);
		}
		return newList;
	}

	@Override
	protected void onPostExecute( ArrayList<MusicItem> musicitems) {
		dialog.adapter.notifyDataSetChanged();
	}
}
