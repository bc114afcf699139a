/*
 * Passes a tap on a symphony row's more button to the adapter's OnMoreClickListener, along with
 * the EffectItem bound to that row when the listener was created.
 */
package com.welrerio.wifi.adapter;

import android.view.View;

import com.welrerio.wifi.Data.model.EffectItem;

class SymphonyClickListener implements View.OnClickListener {
    final SymphonyAdapter owner;
    final EffectItem effect;

    SymphonyClickListener(SymphonyAdapter symphonyAdapter, EffectItem effectItem) {
        this.owner = symphonyAdapter;
        this.effect = effectItem;
    }

    @Override
    public void onClick(View view) {
        this.owner.listener.onMoreClick(this.effect);
    }
}
