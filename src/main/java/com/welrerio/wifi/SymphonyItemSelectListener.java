/*
 * Tapping a custom mode selects that effect, has the tab activity apply it as a scene, clears the
 * function selection and redraws the custom list so the highlight moves.
 */
package com.welrerio.wifi;

import android.view.View;
import android.widget.AdapterView;

import com.welrerio.wifi.Data.model.EffectItem;

class SymphonyItemSelectListener implements AdapterView.OnItemClickListener {
  final SymphonyFragment owner;
  
  SymphonyItemSelectListener(SymphonyFragment paramSymphonyFragment) {
    this.owner = paramSymphonyFragment;
  }
  
  @Override
  public void onItemClick(AdapterView<?> paramAdapterView, View paramView, int paramInt, long paramLong) {
    EffectItem effectItem = (EffectItem)this.owner.customModes.get(paramInt);
    this.owner.customAdapter.setSelectedEffect(effectItem);
    this.owner.getTabActivity().applyScene(effectItem);
    this.owner.functionAdapter.select(null);
    this.owner.customAdapter.notifyDataSetChanged();
  }
}
