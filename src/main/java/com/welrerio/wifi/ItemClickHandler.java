/*
 * List item click listener that passes the tapped row's position to the fragment's showItemMenu.
 * The clicked view and the row id are ignored.
 */
package com.welrerio.wifi;

import android.view.View;
import android.widget.AdapterView;

class ItemClickHandler implements AdapterView.OnItemClickListener {
    final DigitalLightsFragment owner;
    ItemClickHandler(DigitalLightsFragment fragment) {
        owner = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int index, long id) {
        owner.showItemMenu(index);
    }
}
