/*
 * Click handler that stores false under the Remote_Disabled_Note app setting when tapped; no view
 * or activity state is changed.
 */
package com.welrerio.wifi;

import android.view.View;

import com.welrerio.wifi.Common.AppSettings;

class LocalDisabledNoteClickListener implements View.OnClickListener {
  final ActivityTabBase base;
  
  LocalDisabledNoteClickListener(ActivityTabBase paramActivityTabBase) {
    this.base = paramActivityTabBase;
  }
  
  @Override
  public void onClick(View paramView) {
    AppSettings.getInstance().putBoolean("Remote_Disabled_Note", false);
  }
}
