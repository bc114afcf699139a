/*
 * Action sheet for the timer editor that dispatches on the chosen item's value, not its position.
 * 1101 and 1102 set the current item inactive or active and show the on/off action; 1103 to 1108
 * open the matching picker.
 */
package com.welrerio.wifi;

import android.content.Context;

import com.welrerio.wifi.Model.ListValueItem;
import com.welrerio.wifi.UserControl.ActionSheetPopup;

class TimerEditorItemListener extends ActionSheetPopup {
  final ActivityCMDTimerEditor editor;
  
  TimerEditorItemListener(ActivityCMDTimerEditor paramActivityCMDTimerEditor, Context paramContext) {
    super(paramContext);
    this.editor = paramActivityCMDTimerEditor;
  }
  
  @Override
  public void onItemSelected(int paramInt, ListValueItem paramListValueItem) {
    // The position argument is overwritten with the item value; values outside 1101 to 1108 return
    // without any change.
    paramInt = paramListValueItem.value;
    if (paramInt != 1101) {
      if (paramInt != 1102) {
        switch (paramInt) {
          default:
            return;
          case 1108:
            this.editor.showPowerPicker();
            return;
          case 1107:
            this.editor.showCustomPicker();
            return;
          case 1106:
            this.editor.showModePicker();
            return;
          case 1105:
            this.editor.showColorPicker();
            return;
          case 1104:
            this.editor.showSpeedPicker();
            return;
          case 1103:
            break;
        } 
        this.editor.showEffectPicker();
        return;
      } 
      this.editor.currentItem.setActive(true);
    } else {
      this.editor.currentItem.setActive(false);
    } 
    // 1102 passes true and 1101 passes false.
    this.editor.showOnOffAction(paramInt == 1102);
  }
}
