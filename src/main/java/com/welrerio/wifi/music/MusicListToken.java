/*
 * Gson TypeToken capturing ArrayList<MusicItem>, letting restoreState deserialize the per-user
 * saved track list with its element type.
 */
package com.welrerio.wifi.music;

import com.google.gson.reflect.TypeToken;
import com.welrerio.wifi.Model.MusicItem;

import java.util.ArrayList;

class MusicListToken extends TypeToken<ArrayList<MusicItem>> {
    final MusicViewModel viewModel;

    MusicListToken(MusicViewModel viewModel) {
        this.viewModel = viewModel;
    }
}
