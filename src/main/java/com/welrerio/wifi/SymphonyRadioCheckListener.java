package com.welrerio.wifi;

import android.widget.RadioGroup;

import com.ryan.wifi.R;

/**
 * Switches between the custom and function panels so that exactly one is visible.
 */
class SymphonyRadioCheckListener implements RadioGroup.OnCheckedChangeListener {
  final SymphonyFragment owner;
  
  SymphonyRadioCheckListener(SymphonyFragment paramSymphonyFragment) {
    this.owner = paramSymphonyFragment;
  }
  
  @Override
  public void onCheckedChanged(RadioGroup paramRadioGroup, int paramInt) {
    if (paramInt == R.id.f_dynamic_radioCustomer) {
      this.owner.customLayout.setVisibility(0);
      this.owner.functionLayout.setVisibility(8);
      // The adapter of the panel just shown is refreshed so it matches the current selection.
      this.owner.customAdapter.notifyDataSetChanged();
    } else if (paramInt == R.id.f_dynamic_radioFunction) {
      this.owner.functionLayout.setVisibility(0);
      this.owner.customLayout.setVisibility(8);
      this.owner.functionAdapter.notifyDataSetChanged();
    } 
  }
}
