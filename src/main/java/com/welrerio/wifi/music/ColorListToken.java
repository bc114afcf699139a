/*
 * Gson TypeToken capturing ArrayList<ListEntry>, so restoreState can deserialize the saved colour
 * list with its element type.
 */
package com.welrerio.wifi.music;

import com.google.gson.reflect.TypeToken;
import com.welrerio.wifi.Model.ListEntry;

import java.util.ArrayList;

class ColorListToken extends TypeToken<ArrayList<ListEntry>> {
    final MusicViewModel viewModel;

    ColorListToken(MusicViewModel viewModel) {
        this.viewModel = viewModel;
    }
}
