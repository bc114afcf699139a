/*
 * Action sheet for one cycle timer on the cycle pager. Picking an item stores its value as the
 * timer's afterAction, turns on the fragment's save control and redraws that timer's page.
 */
package com.welrerio.wifi;

import android.content.Context;

import com.welrerio.wifi.Model.CycleTimer;
import com.welrerio.wifi.Model.ListValueItem;
import com.welrerio.wifi.UserControl.ActionSheetPopup;

class ModelIntFieldListener extends ActionSheetPopup {
   final CycleTimer model;
   final SwitchCycleFragment.CyclePagerAdapter host;

   ModelIntFieldListener(SwitchCycleFragment.CyclePagerAdapter host, Context context, CycleTimer model) {
      super(context);
      this.host = host;
      this.model = model;
   }

   @Override
   public void onItemSelected(int position, ListValueItem item) {
      // Every pick enables save, even one that repeats the current value, because the old value is
      // never compared.
      this.host.fragment.setSaveEnabled(true);
      CycleTimer timer = this.model;
      timer.afterAction = item.value;
      this.host.refreshItem(timer);
   }
}
