/*
 * Forwards a click on a step row's delete button to the SymphonyEffectAdapter's action listener.
 * It passes the row's holder so the receiver can tell which step was tapped.
 */
package com.welrerio.wifi.adapter;

import android.view.View;

class DeleteClickListener implements View.OnClickListener {
    final SymphonyEffectAdapter.SymphonyViewHolder holder;
    final SymphonyEffectAdapter adapter;

    DeleteClickListener(SymphonyEffectAdapter.SymphonyViewHolder symphonyViewHolder, SymphonyEffectAdapter symphonyEffectAdapter) {
        this.holder = symphonyViewHolder;
        this.adapter = symphonyEffectAdapter;
    }

    @Override
    public void onClick(View view) {
        this.adapter.listener.onDelete(this.holder);
    }
}
