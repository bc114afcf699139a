/*
 * Dismisses the guide overlay on the main screen: a click stores false under GuideViewVisibility
 * in app settings, then hides the guide view.
 */
package com.welrerio.wifi;

import android.view.View;

import com.welrerio.wifi.Common.AppSettings;
import com.welrerio.wifi.view.GuideView;

class GuideDismissClickListener implements View.OnClickListener {
  final ActivityMain main;
  
  final GuideView view;
  
  GuideDismissClickListener(ActivityMain paramActivityMain, GuideView paramGuideView) {
    this.main = paramActivityMain;
    this.view = paramGuideView;
  }
  
  @Override
  public void onClick(View paramView) {
    AppSettings.getInstance().putBoolean("GuideViewVisibility", false);
    this.view.setVisibility(View.GONE);
  }
}
