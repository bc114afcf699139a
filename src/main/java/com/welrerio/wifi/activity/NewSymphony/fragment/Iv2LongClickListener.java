/*
 * Routes a long press to the scene fragment's liv2() and returns its result; a true result marks
 * the press as consumed, so Android fires no ordinary click afterwards.
 */
package com.welrerio.wifi.activity.NewSymphony.fragment;

import android.view.View;

class Iv2LongClickListener implements View.OnLongClickListener {
  final SceneModeFragment_ViewBinding binding;

  final SceneModeFragment fragment;

  Iv2LongClickListener(SceneModeFragment_ViewBinding paramSceneModeFragment_ViewBinding, SceneModeFragment paramSceneModeFragment) {
    this.binding = paramSceneModeFragment_ViewBinding;
    this.fragment = paramSceneModeFragment;
  }

  @Override
  public boolean onLongClick(View view){
    return fragment.liv2();
  }
}
