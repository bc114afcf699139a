/*
 * Long-press handler for RgbDiyFragment's five DIY colour slots. Each slot layout id maps to slot
 * number 1 to 5 and to that slot's image and text, which are passed to saveDiyColor.
 */
package com.welrerio.wifi;

import android.view.View;

import com.ryan.wifi.R;

class LayoutFishLongClickListener implements View.OnLongClickListener {
  final RgbDiyFragment owner;
  
  LayoutFishLongClickListener(RgbDiyFragment paramRgbDiyFragment) {
    this.owner = paramRgbDiyFragment;
  }
  
  @Override
  public boolean onLongClick(View paramView) {
    if (paramView.getId() == R.id.f_rgbw_layoutfish_cs1) {
      this.owner.saveDiyColor(1, this.owner.fishImage1, this.owner.fishText1);
    } else if (paramView.getId() == R.id.f_rgbw_layoutfish_cs2) {
      this.owner.saveDiyColor(2, this.owner.fishImage2, this.owner.fishText2);
    } else if (paramView.getId() == R.id.f_rgbw_layoutfish_cs3) {
      this.owner.saveDiyColor(3, this.owner.fishImage3, this.owner.fishText3);
    } else if (paramView.getId() == R.id.f_rgbw_layoutfish_cs4) {
      this.owner.saveDiyColor(4, this.owner.fishImage4, this.owner.fishText4);
    } else if (paramView.getId() == R.id.f_rgbw_layoutfish_cs5) {
      this.owner.saveDiyColor(5, this.owner.fishImage5, this.owner.fishText5);
    } 
    // Always returns true, so the long press counts as handled and no click follows it, even for
    // an unknown view id.
    return true;
  }
}
