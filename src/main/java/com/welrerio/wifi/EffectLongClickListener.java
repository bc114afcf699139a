package com.welrerio.wifi;

import android.view.View;
import android.widget.AdapterView;

/**
 * A long press opens the delete/edit menu of the custom effect at the same position; customModes must line up with the
 * list.
 */
class EffectLongClickListener implements AdapterView.OnItemLongClickListener {

    final SymphonyFragment owner;

    EffectLongClickListener(SymphonyFragment symphonyFragment) {
        this.owner = symphonyFragment;
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        owner.showModeMenu(owner.customModes.get(position));
        return true;
    }
}
