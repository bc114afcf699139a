package com.welrerio.wifi.music;

import com.google.gson.b.a_2;
import com.welrerio.wifi.Model.MusicItem;

import java.util.ArrayList;

/**
 * Subclass keeps the full list type at runtime so gson can rebuild the saved music list.
 */
class MusicListToken extends a_2<ArrayList<MusicItem>> {
    final MusicViewModel viewModel;

    MusicListToken(MusicViewModel viewModel) {
        this.viewModel = viewModel;
    }
}
