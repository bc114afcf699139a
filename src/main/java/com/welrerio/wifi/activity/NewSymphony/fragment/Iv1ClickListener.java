/*
 * Forwards each click that gets past ButterKnife's debouncing to the scene fragment's iv1(), so
 * taps arriving together within one main-thread frame trigger it only once.
 */
package com.welrerio.wifi.activity.NewSymphony.fragment;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class Iv1ClickListener extends DebouncingOnClickListener {
  final SceneModeFragment_ViewBinding binding;

  final SceneModeFragment fragment;

  Iv1ClickListener(SceneModeFragment_ViewBinding paramSceneModeFragment_ViewBinding, SceneModeFragment paramSceneModeFragment) {
    this.binding = paramSceneModeFragment_ViewBinding;
    this.fragment = paramSceneModeFragment;
  }
  @Override
  public void doClick(View view){
    fragment.iv1();
  }
}
