/*
 * Action sheet for one cycle timer. Picking an item writes its value into the timer's action
 * field, enables the fragment's save control and redraws the timer through the pager adapter.
 */
package com.welrerio.wifi;

import android.content.Context;

import com.welrerio.wifi.Model.CycleTimer;
import com.welrerio.wifi.Model.ListValueItem;
import com.welrerio.wifi.UserControl.ActionSheetPopup;

class ModelModeListener extends ActionSheetPopup {
   final CycleTimer model;
   final SwitchCycleFragment.CyclePagerAdapter host;

   ModelModeListener(SwitchCycleFragment.CyclePagerAdapter host, Context context, CycleTimer model) {
      super(context);
      this.host = host;
      this.model = model;
   }

   @Override
   public void onItemSelected(int position, ListValueItem item) {
      this.host.fragment.setSaveEnabled(true);
      CycleTimer timer = this.model;
      // Only action changes here; afterAction is set by ModelIntFieldListener, which is otherwise
      // the same sheet.
      timer.action = item.value;
      this.host.refreshItem(timer);
   }
}
