/*
 * Row actions from the music list sheet, applied to the MusicViewModel that the sheet shares with
 * its parent music fragment.
 */
package com.welrerio.wifi;

import com.welrerio.wifi.Model.MusicItem;
import com.welrerio.wifi.adapter.MusicAdapter;

import java.util.ArrayList;

class MusicListItemCallback implements MusicAdapter.MusicActionListener {
    final MusicListBottomSheetFragment fragment;

    MusicListItemCallback(MusicListBottomSheetFragment fragment) {
        this.fragment = fragment;
    }

    @Override // com.welrerio.wifi.adapter.MusicAdapter.MusicActionListener
    public void onDeleteClick(MusicItem musicItem) {
        // The live list is changed in place and then set again, so the musicList observers are
        // notified. If the item is not in the list, remove leaves it as it was, but the list is
        // still set again.
        ArrayList<MusicItem> musicItems = this.fragment.viewModel.musicList.getValue();
        musicItems.remove(musicItem);
        this.fragment.viewModel.setMusicList(musicItems);
    }

    @Override // com.welrerio.wifi.adapter.MusicAdapter.MusicActionListener
    public void onPlayClick(MusicItem item) {
        // needsReset must be set before setValue, because the currentMusic observer in
        // FragmentMusic2 reads it on this emission to decide whether to start playback.
        this.fragment.viewModel.needsReset = true;
        this.fragment.viewModel.currentMusic.setValue(item);
    }
}
