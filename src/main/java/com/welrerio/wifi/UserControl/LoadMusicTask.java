/*
 * Loads audio files in the background and then fills the music list dialog with them on the UI
 * thread.
 */
package com.welrerio.wifi.UserControl;

import android.content.Context;
import android.os.AsyncTask;
import android.view.View;

import com.welrerio.wifi.Model.MusicItem;
import com.welrerio.wifi.Model.MusicLoader;

import java.util.ArrayList;

class LoadMusicTask extends AsyncTask<Context, Void, ArrayList<MusicItem>> {
	LoadMusicTask(MusicListDialog musiclistdialog) {
		super();
		this.dialog = musiclistdialog;
	}
	final MusicListDialog dialog;

	@Override
	protected ArrayList<MusicItem> doInBackground(Context[] contexts) {
		return MusicLoader.scanAudioFiles(contexts[0]);
	}

	@Override
	protected void onPostExecute( ArrayList<MusicItem> musicitems) {
		// The scanning layout is hidden and the list is shown once the results arrive.
		dialog.emptyLayout.setVisibility(View.GONE);
		dialog.listView.setVisibility(View.VISIBLE);
		// The adapter holds this same list, so appending and notifying is enough to show the
		// tracks.
		dialog.musicItems.addAll(musicitems);
		dialog.adapter.notifyDataSetChanged();
	}
}
