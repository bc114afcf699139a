package com.welrerio.wifi;

import android.view.View;

/**
 * Reset button handler; forwards with a null argument.
 */
class ResetClickListener implements View.OnClickListener {
  final SymphonyFragment owner;

  ResetClickListener(SymphonyFragment paramSymphonyFragment) {
    this.owner = paramSymphonyFragment;
  }

  @Override
  public void onClick(View paramView) {
    SymphonyFragment.access$3900(this.owner, null);
  }
}
