/*
 * Checkbox listener that copies a row's checked state into its MusicItem. getCheckedItems and the
 * bulk selection task read that state.
 */
package com.welrerio.wifi.UserControl;

import android.widget.CompoundButton;

import com.welrerio.wifi.Model.MusicItem;

class MusicItemCheckListener implements CompoundButton.OnCheckedChangeListener {
	MusicItemCheckListener(MusicListDialog.MusicAdapter musicadapter, MusicItem musicitem)
	{
		this.adapter = musicadapter;
		this.musicItem = musicitem;
	}
	final MusicListDialog.MusicAdapter adapter;
	final MusicItem musicItem;
	@Override
	public void onCheckedChanged(CompoundButton compoundbutton, boolean flag) {
		musicItem.setChecked(flag);
	}
}
