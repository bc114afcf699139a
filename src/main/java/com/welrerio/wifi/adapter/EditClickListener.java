/*
 * Forwards a click on a step row's edit button to the adapter's listener as onEdit, along with the
 * holder of the tapped row.
 */
package com.welrerio.wifi.adapter;

import android.view.View;

class EditClickListener implements View.OnClickListener {
    final SymphonyEffectAdapter.SymphonyViewHolder holder;
    final SymphonyEffectAdapter adapter;

    EditClickListener(SymphonyEffectAdapter.SymphonyViewHolder holder, SymphonyEffectAdapter adapter) {
        this.holder = holder;
        this.adapter = adapter;
    }

    @Override
    public void onClick(View view) {
        this.adapter.listener.onEdit(this.holder);
    }
}
