package com.welrerio.wifi;

import android.view.View;

/**
 * Add button handler; opens the custom mode editor with no mode, to create a new one.
 */
class ResetClickListener implements View.OnClickListener {
  final SymphonyFragment owner;

  ResetClickListener(SymphonyFragment paramSymphonyFragment) {
    this.owner = paramSymphonyFragment;
  }

  @Override
  public void onClick(View paramView) {
    this.owner.editMode(null);
  }
}
