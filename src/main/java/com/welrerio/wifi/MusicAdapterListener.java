/*
 * Routes taps on the music colour list to popups. Tapping the add entry opens an RGB picker that
 * appends a colour. Tapping an item opens one that edits the colour at that position.
 * Long-pressing opens an action sheet offering delete. Every popup is anchored on the fragment's
 * RecyclerView, and the RGB pickers hide their light control.
 */
package com.welrerio.wifi;

import android.view.View;

import com.ryan.wifi.R;
import com.welrerio.wifi.Model.ListEntry;
import com.welrerio.wifi.Model.ListValueItem;
import com.welrerio.wifi.UserControl.ActionSheetPopup;
import com.welrerio.wifi.UserControl.RgbPopup;
import com.welrerio.wifi.adapter.ColorAdapter;

import java.util.ArrayList;

class MusicAdapterListener implements ColorAdapter.ColorClickListener {
    final FragmentMusic2 fragment;

    MusicAdapterListener(FragmentMusic2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAddClick() {
        RgbPopup popup = new MusicColorPopupListener(this, fragment.activity);
        popup.setLightVisible(View.GONE);
        popup.showAtLocation(fragment.mRecyclerView);
    }

    @Override
    public void onItemClick(int position) {
        RgbPopup popup = new MusicPopupSeekListener(this, fragment.activity, position);
        popup.setLightVisible(View.GONE);
        popup.showAtLocation(fragment.mRecyclerView);
    }

    @Override
    public void onItemLongClick(ListEntry entry) {
        ActionSheetPopup popup = new MusicStyleItemClickListener(this, fragment.activity, entry);
        ArrayList<ListValueItem> items = new ArrayList<>();
        // Delete is the only action offered, carrying value 0.
        items.add(new ListValueItem(0, fragment.getString(R.string.txt_delete)));
        popup.setItems(items);
        popup.showAtLocation(fragment.mRecyclerView);
    }
}
