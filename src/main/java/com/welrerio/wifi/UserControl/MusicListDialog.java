/*
 * Dialog that lists audio tracks with checkboxes and returns the checked ones through
 * OnSelectionListener. The constructor builds the views and then starts LoadMusicTask, which fills
 * musicItems in the background. Because the adapter shares that list, the task only has to append
 * and notify. Bulk check changes go through applySelection and RefreshSelectionTask, per-row
 * changes go through MusicItemCheckListener, and confirm or cancel go through the two dialog click
 * listeners.
 */
package com.welrerio.wifi.UserControl;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.ryan.wifi.R;
import com.welrerio.wifi.Model.MusicItem;

import java.util.ArrayList;

public class MusicListDialog extends AlertDialog implements
		DialogInterface.OnClickListener {
	/**
	 * These fields are package-visible so the tasks and listeners in this package can reach the
	 * views, adapter, callback and list.
	 */
	ListView listView;
	LinearLayout emptyLayout;
	CheckBox selectAllBox;
	CheckBox reverseBox;
	MusicAdapter adapter;
	OnSelectionListener callback;
	/**
	 * Shared with the adapter. It stays empty until the scan finishes and appends to it.
	 */
	ArrayList<MusicItem> musicItems=new ArrayList<MusicItem>();

	public MusicListDialog(Context context, OnSelectionListener callBack) {
		super(context);
		this.callback=callBack;
		initView(context);
		// The views must exist first, because the task's completion step uses emptyLayout,
		// listView and adapter.
		loadMusic();
	}

	private void loadMusic(){
		new LoadMusicTask(this).execute(getContext());
	}

	/**
	 * op is passed straight to RefreshSelectionTask, which defines what each code does.
	 */
	void applySelection(int op){
		new RefreshSelectionTask(this).execute(op);
	}

	private void initView(Context context) {
		View view = ((LayoutInflater) context.getSystemService(
				Context.LAYOUT_INFLATER_SERVICE)).inflate(
				R.layout.dialog_music_list, null);
		setView(view);
		listView = (ListView)view.findViewById(R.id.dialog_music_list_lstView);
		emptyLayout = (LinearLayout)view.findViewById(R.id.dialog_music_list_layout_scan);
		selectAllBox=(CheckBox)view.findViewById(R.id.dialog_music__list_checkBoxAll);
		reverseBox=(CheckBox)view.findViewById(R.id.dialog_music__list_checkBoxReverse);
		adapter = new MusicAdapter(getContext(), musicItems);
		listView.setAdapter(adapter);
		reverseBox.setOnClickListener(new FirstOptionClickListener(this));
		selectAllBox.setOnClickListener(new SecondOptionClickListener( this));
		view.findViewById(R.id.dialog_music_list_Confirm)
				.setOnClickListener(new DialogConfirmClickListener( this));
		view.findViewById(R.id.dialog_music_list_Cancel)
		.setOnClickListener(new DialogCancelClickListener( this));
	}

	@Override
	public void onClick(DialogInterface arg0, int arg1) {
		callback.onSelected(adapter.getCheckedItems());
	}

	public interface OnSelectionListener {
		public void onSelected(ArrayList<MusicItem> musicItems);
	}

	public class MusicAdapter extends BaseAdapter {
		ArrayList<MusicItem> musicItems;
		LayoutInflater inflater;
		Context context;

		public MusicAdapter(Context c, ArrayList<MusicItem> music) {
			this.musicItems = music;
			this.context = c;
			this.inflater = (LayoutInflater) this.context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		}

		/**
		 * Milliseconds and whole hours are dropped. For example, 125000 becomes 125 s and shows as
		 * 02:05; 3725000 also shows 02:05, because minutes wrap at 60.
		 */
		public String formatTime(int timeMs) {
			timeMs = timeMs / 1000;
			int seconds = timeMs % 60;
			int minutes = (timeMs / 60) % 60;
			return String.format("%02d:%02d", minutes, seconds);
		}

		/**
		 * Returns a new list in display order, which is empty when nothing is checked.
		 */
		public ArrayList<MusicItem> getCheckedItems(){
			ArrayList<MusicItem> list=new ArrayList<>();
			for (MusicItem item:musicItems)
			{
				if(item.isChecked()){list.add(item);}
			}
			return list;
		}

		@Override
		public int getCount() {
			return musicItems.size();
		}

		@Override
		public Object getItem(int pos) {
			return musicItems.get(pos);
		}

		@Override
		public long getItemId(int pos) {
			// The position doubles as the row id.
			return pos;
		}

		@Override
		public View getView(int pos, View convertView, ViewGroup parent) {
			// A fresh row is inflated on each call, so the listener attached below never belongs
			// to an older item.
			View convertView2 = this.inflater.inflate(
					R.layout.list_item_music, null);
			TextView songLabel = (TextView) convertView2
					.findViewById(R.id.uc_music_item_tvMusic_item_name);
			TextView singerLabel = (TextView) convertView2
					.findViewById(R.id.uc_music_item_tvMmusic_item_singer);
			TextView timeLabel = (TextView) convertView2
					.findViewById(R.id.uc_music_item_tvMusic_item_time);
			CheckBox checkBox = (CheckBox) convertView2.findViewById(R.id.uc_music_item_checkBox1);
			MusicItem currSong = musicItems.get(pos);
			songLabel.setText(currSong.getTitle());
			singerLabel.setText(currSong.getArtist());
			timeLabel.setText(formatTime((int) currSong.getDuration()));
			// The state is set before the listener is attached, so restoring it does not write
			// back to the item.
			checkBox.setChecked(currSong.isChecked());
			checkBox.setOnCheckedChangeListener(new MusicItemCheckListener(this, currSong));
			return convertView2;
		}
	}
}
