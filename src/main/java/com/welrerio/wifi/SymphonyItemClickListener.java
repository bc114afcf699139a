/*
 * Tapping a built-in function selects it, applies its value at the current speed and clears the
 * custom-mode selection, so only one list shows a choice.
 */
package com.welrerio.wifi;

import android.view.View;
import android.widget.AdapterView;

import com.welrerio.wifi.Model.ListValueItem;

class SymphonyItemClickListener implements AdapterView.OnItemClickListener {
  final SymphonyFragment owner;
  
  SymphonyItemClickListener(SymphonyFragment paramSymphonyFragment) {
    this.owner = paramSymphonyFragment;
  }
  
  @Override
  public void onItemClick(AdapterView<?> paramAdapterView, View paramView, int paramInt, long paramLong) {
    this.owner.functionAdapter.select((ListValueItem)this.owner.functionItems.get(paramInt));
    // Speed is the seek bar progress divided by 100, so progress 50 gives 0.5.
    this.owner.applySpeed(((ListValueItem)this.owner.functionItems.get(paramInt)).value, this.owner.speedSeekBar.getProgress() / 100.0F, true);
    this.owner.customAdapter.setSelectedEffect(null);
  }
}
