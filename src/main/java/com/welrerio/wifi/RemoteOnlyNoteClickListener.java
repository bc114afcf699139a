/*
 * Click handler that writes false to the Remote_OnlyRemote_Note setting in app settings; the view
 * and activity are left unchanged.
 */
package com.welrerio.wifi;

import android.view.View;

import com.welrerio.wifi.Common.AppSettings;

class RemoteOnlyNoteClickListener implements View.OnClickListener {
  final ActivityTabBase base;
  
  RemoteOnlyNoteClickListener(ActivityTabBase paramActivityTabBase) {
    this.base = paramActivityTabBase;
  }
  
  @Override
  public void onClick(View paramView) {
    AppSettings.getInstance().putBoolean("Remote_OnlyRemote_Note", false);
  }
}
