/*
 * Switches SymphonyFragment between its custom and function panels: the checked radio id decides
 * which layout is shown, the other is hidden, and the shown panel's adapter is refreshed. Any
 * other id changes nothing.
 */
package com.welrerio.wifi;

import android.view.View;
import android.widget.RadioGroup;

import com.ryan.wifi.R;

class SymphonyRadioCheckListener implements RadioGroup.OnCheckedChangeListener {
  final SymphonyFragment owner;
  
  SymphonyRadioCheckListener(SymphonyFragment paramSymphonyFragment) {
    this.owner = paramSymphonyFragment;
  }
  
  @Override
  public void onCheckedChanged(RadioGroup paramRadioGroup, int paramInt) {
    if (paramInt == R.id.f_dynamic_radioCustomer) {
      this.owner.customLayout.setVisibility(View.VISIBLE);
      this.owner.functionLayout.setVisibility(View.GONE);
      this.owner.customAdapter.notifyDataSetChanged();
    } else if (paramInt == R.id.f_dynamic_radioFunction) {
      this.owner.functionLayout.setVisibility(View.VISIBLE);
      this.owner.customLayout.setVisibility(View.GONE);
      this.owner.functionAdapter.notifyDataSetChanged();
    } 
  }
}
