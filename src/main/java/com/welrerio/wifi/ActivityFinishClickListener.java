/*
 * Click handler that closes the ActivityTabBase it was built with, calling finish on every click.
 */
package com.welrerio.wifi;

import android.view.View;

class ActivityFinishClickListener implements View.OnClickListener {
  final ActivityTabBase base;
  
  ActivityFinishClickListener(ActivityTabBase paramActivityTabBase) {
    this.base = paramActivityTabBase;
  }
  
  @Override
  public void onClick(View paramView) {
    this.base.finish();
  }
}
