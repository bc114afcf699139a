/*
 * Long-press listener that passes the pressed row position to SwitchTimerFragment.access$3800 and
 * returns false, so the press is not marked consumed.
 */
package com.welrerio.wifi;

import android.view.View;
import android.widget.AdapterView;

class TimerListItemLongClickListener implements AdapterView.OnItemLongClickListener {
    final SwitchTimerFragment owner;

    TimerListItemLongClickListener(SwitchTimerFragment owner) {
        this.owner = owner;
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        SwitchTimerFragment.access$3800(owner, position);
        return false;
    }
}
