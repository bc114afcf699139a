/*
 * Gson TypeToken for a single MusicItem, used when restoreState parses the saved last-played
 * track.
 */
package com.welrerio.wifi.music;

import com.google.gson.reflect.TypeToken;
import com.welrerio.wifi.Model.MusicItem;

class MusicItemToken extends TypeToken<MusicItem> {
    final MusicViewModel viewModel;

    MusicItemToken(MusicViewModel viewModel) {
        this.viewModel = viewModel;
    }
}
